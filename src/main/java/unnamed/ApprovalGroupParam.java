package unnamed;

import java.io.Serializable;

/**
 * Opens the approval groups screen; it needs nothing more.
 */
public class ApprovalGroupParam implements Serializable {
}
