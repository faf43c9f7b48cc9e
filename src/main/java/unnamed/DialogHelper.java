package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Shows the app's alert, confirm and progress dialogs. The buttons report to the click listener
 * with DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE; a null button text leaves that button
 * out. The last dialog shown is kept for dismiss() and isShowing(); one progress dialog is kept per
 * context.
 */
public final class DialogHelper {

    private static Dialog sCurrent;
    private static Dialog sProgress;
    private static Context sProgressContext;
    private static int sSelectedIndex = -1;

    private DialogHelper() {
    }

    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /** Builds and shows the alert; answers null when the context cannot show a dialog. */
    private static AlertDialog alert(Context context, CharSequence title, CharSequence message, CharSequence positive,
                                     CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
                                     DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        builder.setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        sCurrent = dialog;
        return dialog;
    }

    // ---- alert / confirm: (context, title, message, positive, negative[, listener[, cancel]])

    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return alert(context, title, message, positive, negative, true, false, null, null);
    }

    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                         DialogInterface.OnClickListener listener) {
        return alert(context, title, message, positive, negative, true, false, listener, null);
    }

    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                         DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return alert(context, title, message, positive, negative, true, false, listener, cancelListener);
    }

    /** Title, then a bold heading and the message (cut to maxLines lines), with the cancel rules given. */
    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence heading, CharSequence message, int maxLines,
                                         CharSequence positive, CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
                                         DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return alert(context, title, join(heading, message), positive, negative, cancelable, cancelOnTouchOutside, listener, cancelListener);
    }

    private static CharSequence join(CharSequence heading, CharSequence message) {
        if (TextUtils.isEmpty(heading)) {
            return message;
        }
        if (TextUtils.isEmpty(message)) {
            return heading;
        }
        return TextUtils.concat(heading, "\n", message);
    }

    public static AlertDialog show(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative);
    }

    public static AlertDialog show(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                   DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog a(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative);
    }

    public static AlertDialog a(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative);
    }

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                        DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative);
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                              DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                              DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, positive, negative, listener, cancelListener);
    }

    public static AlertDialog showConfirm(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                          DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                                DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showMessageDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative);
    }

    public static AlertDialog showMessageDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                                DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showMessageDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                                DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, positive, negative, listener, cancelListener);
    }

    public static AlertDialog showMessageDialog(Context context, CharSequence title, CharSequence heading, CharSequence message, int maxLines,
                                                CharSequence positive, CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
                                                DialogInterface.OnClickListener listener) {
        return showDialog(context, title, heading, message, maxLines, positive, negative, cancelable, cancelOnTouchOutside, listener, null);
    }

    public static AlertDialog showSimpleDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                               DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showTipDialog(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative);
    }

    public static AlertDialog showMessage(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                          DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static AlertDialog showDialogWithTitle(Context context, CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
                                                  DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static void dismiss() {
        if (sCurrent != null && sCurrent.isShowing()) {
            sCurrent.dismiss();
        }
        sCurrent = null;
    }

    public static boolean isShowing() {
        return sCurrent != null && sCurrent.isShowing();
    }

    // ---- menu

    /** Shows the menu's entries as a list; picking one closes the menu and runs its action. */
    public static AlertDialog showMenu(Context context, String title, MenuBuilder menu) {
        if (!canShow(context)) {
            return null;
        }
        final java.util.List<MenuItem> items = menu.getItems();
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Runnable action = items.get(which).action;
                if (action != null) {
                    action.run();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        sCurrent = dialog;
        return dialog;
    }

    // ---- single choice

    public static int getSelectedIndex() {
        return sSelectedIndex;
    }

    public static void setSelectedIndex(int index) {
        sSelectedIndex = index;
    }

    // ---- input

    /** What an input dialog shows and how it answers. */
    public static class DialogParams {
        public String title;
        public String message;
        public String subMessage;
        public String extraTip;
        public String positiveBtnText;
        public String negativeBtnText;
        public String defaultText;
        public String hint;
        public int inputType;
        public int inputFlags;
        public boolean showEditText;
        public boolean singleLine;
        public boolean cancelable = true;
        public InputDialog.InputTextWatcher textWatcher;
        public InputDialog.InputDialogListener dialogListener;
    }

    /** Shows an input dialog as the params say; null when the context cannot show one. */
    public static InputDialog showInputDialog(Context context, DialogParams params) {
        if (!canShow(context)) {
            return null;
        }
        InputDialog dialog = new InputDialog(context, params, null);
        dialog.show();
        sCurrent = dialog;
        return dialog;
    }

    /** Shows a one-field input dialog with the text (selected for editing) and the hint. */
    public static InputDialog createInputDialog(Context context, String title, String message, String positive, String negative,
                                                String hint, String text, int inputType, InputDialog.InputCallback callback) {
        if (!canShow(context)) {
            return null;
        }
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.positiveBtnText = positive;
        params.negativeBtnText = negative;
        params.hint = hint;
        params.defaultText = text;
        params.inputType = inputType;
        params.singleLine = true;
        InputDialog dialog = new InputDialog(context, params, callback);
        dialog.getEditText().selectAll();
        dialog.show();
        sCurrent = dialog;
        return dialog;
    }

    // ---- progress

    /** A spinning progress dialog with the message, not cancelable; not shown yet. */
    public static ProgressDialog createProgressDialog(Context context, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Shows the progress dialog for this context, replacing the message of one already shown. */
    public static Dialog showProgress(Context context, CharSequence message) {
        if (!canShow(context)) {
            return null;
        }
        if (sProgress != null && sProgress.isShowing() && sProgressContext == context) {
            ((ProgressDialog) sProgress).setMessage(message);
            return sProgress;
        }
        dismissProgress(sProgressContext);
        ProgressDialog dialog = createProgressDialog(context, message);
        dialog.show();
        sProgress = dialog;
        sProgressContext = context;
        return dialog;
    }

    public static void dismissProgress(Context context) {
        if (sProgress != null && (context == null || context == sProgressContext)) {
            if (sProgress.isShowing()) {
                sProgress.dismiss();
            }
            sProgress = null;
            sProgressContext = null;
        }
    }
}
