package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose content, window features and cancel rules the caller sets.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
