/*
 * Shared, stateless dialog click handler that closes whichever dialog was clicked, whatever button
 * or item index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

@KeepAnnotation
public final class CloseClickListener implements DialogInterface.OnClickListener {
    public static final CloseClickListener INSTANCE = new CloseClickListener();

    CloseClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
