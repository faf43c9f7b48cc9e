package unnamed;

import java.io.Serializable;

/**
 * The log template that the template settings screen opens on.
 */
public class LogTemplateInfo implements Serializable {
    public String templateId;
}
