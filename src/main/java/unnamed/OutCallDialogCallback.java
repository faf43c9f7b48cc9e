package unnamed;

import android.content.DialogInterface;

/**
 * Clicks on the dialog that says why an outgoing call cannot be made.
 */
public interface OutCallDialogCallback extends DialogInterface.OnClickListener {
}
