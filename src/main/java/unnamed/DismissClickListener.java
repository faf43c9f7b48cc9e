package unnamed;

import android.content.DialogInterface;

/**
 * Shared dialog button listener that only closes the dialog, whichever button was pressed.
 */
@KeepAnnotation
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one instance serves every dialog.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
