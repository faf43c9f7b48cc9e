package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Alert dialogs (as {@link DialogHelper} shows them) and a bottom sheet around a layout.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static Dialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return DialogHelper.showAlert(context, title, message, positive, negative);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                   DialogInterface.OnClickListener listener) {
        return DialogHelper.showDialog(context, title, message, positive, negative, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                    DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return DialogHelper.showDialog(context, title, message, positive, negative, listener, cancelListener);
    }

    /** A dialog without a title that holds the layout; not shown yet. */
    public static Dialog createDialog(Context context, LinearLayout layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** Makes the dialog a sheet at the bottom of the screen, as wide as it. */
    public static void setupDialog(Context context, Dialog dialog, LinearLayout layout) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
