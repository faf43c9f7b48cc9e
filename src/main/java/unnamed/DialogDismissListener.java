/*
 * Shared, stateless click listener that dismisses the dialog it is attached to, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

@KeepAnnotation
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener instance;

    DialogDismissListener() {
    }

    static {
        instance = new DialogDismissListener();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
