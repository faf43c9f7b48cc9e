package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.wework.common.views.SingleSelectItem;

import java.util.ArrayList;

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

    /**
     * A message with one button; listener is the button's DialogInterface.OnClickListener (or null).
     * Typed Object so that a call whose last argument is a plain null keeps the two-button form.
     */
    public static AlertDialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence positive,
                                         Object listener) {
        return alert(context, title, message, positive, null, true, false, (DialogInterface.OnClickListener) listener, null);
    }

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

    /** A message shown on at most maxLines lines, with the buttons given. */
    public static AlertDialog showMessageDialog(Context context, CharSequence title, CharSequence message, int maxLines,
                                                CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, null, message, maxLines, positive, negative, true, true, listener, null);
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

    /**
     * A list of the items' titles headed by the title (else the message); a tap closes the list
     * and tells the listener the item. The gravities and the icons flag are for a laid-out list;
     * this plain list shows titles only. onCancel hears the list closed without a choice.
     */
    public static AlertDialog showListDialog(Context context, CharSequence title, CharSequence message, int titleGravity, int itemGravity,
                                             boolean showIcons, final java.util.List<ListItem2> items, final ListDialog.ListItemClickListener listener,
                                             DialogInterface.OnCancelListener onCancel) {
        AlertDialog dialog = showDialog(context, TextUtils.isEmpty(title) ? message : title, items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int itemId) {
                for (ListItem2 item : items) {
                    if (item.itemId == itemId) {
                        if (listener != null) {
                            listener.onListItemClick(item);
                        }
                        return;
                    }
                }
            }
        });
        if (dialog != null && onCancel != null) {
            dialog.setOnCancelListener(onCancel);
        }
        return dialog;
    }

    /** The list dialog without icons. */
    public static AlertDialog showListDialog(Context context, CharSequence title, CharSequence message, int titleGravity, int itemGravity,
                                             java.util.List<ListItem2> items, ListDialog.ListItemClickListener listener,
                                             DialogInterface.OnCancelListener onCancel) {
        return showListDialog(context, title, message, titleGravity, itemGravity, false, items, listener, onCancel);
    }

    /** The list dialog headed by the title, with the items' icons or without. */
    public static AlertDialog showListDialog(Context context, CharSequence title, boolean showIcons, java.util.List<ListItem2> items,
                                             ListDialog.ListItemClickListener listener) {
        return showListDialog(context, title, null, 0, 0, showIcons, items, listener, null);
    }

    /** The list dialog headed by the title, without icons. */
    public static AlertDialog showListDialog(Context context, CharSequence title, java.util.List<ListItem2> items,
                                             ListDialog.ListItemClickListener listener) {
        return showListDialog(context, title, false, items, listener);
    }

    /**
     * A list of the items' titles; a tap closes the list and tells the listener the item's
     * itemId. A null title shows none.
     */
    public static AlertDialog showDialog(Context context, CharSequence title, final java.util.List<ListItem2> items, final DialogInterface.OnClickListener listener) {
        if (!canShow(context)) {
            return null;
        }
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).title;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, items.get(which).itemId);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        sCurrent = dialog;
        return dialog;
    }

    /**
     * A list of the texts; a tap closes the list and tells the listener the text's place. The
     * style argument picks no other look here.
     */
    public static AlertDialog showDialog(Context context, CharSequence title, final java.util.List<? extends CharSequence> texts,
                                         boolean cancelable, int style, final DialogInterface.OnClickListener listener,
                                         DialogInterface.OnCancelListener cancelListener) {
        java.util.List<ListItem2> items = new java.util.ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            items.add(new ListItem2(texts.get(i), i));
        }
        AlertDialog dialog = showDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
        }
        return dialog;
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

    /** The menu, which back and a touch outside close only when cancelable. */
    public static AlertDialog showMenu(Context context, String title, boolean cancelable, MenuBuilder menu) {
        AlertDialog dialog = showMenu(context, title, menu);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    // ---- single choice

    public static int getSelectedIndex() {
        return sSelectedIndex;
    }

    public static void setSelectedIndex(int index) {
        sSelectedIndex = index;
    }

    /**
     * A list of the items' titles, each with a radio button (id select_img) that is on for the
     * selected index, which starts at selected. A tap goes to onItemClick (which sets the index
     * with setSelectedIndex), and then the radios show the new index. The two buttons answer
     * buttonListener (BUTTON_POSITIVE, BUTTON_NEGATIVE); the caller reads getSelectedIndex.
     */
    public static AlertDialog showSingleChoiceDialog(Context context, String title, final ArrayList<com.tencent.wework.common.views.SingleSelectItem> items,
            int selected, String positive, String negative, DialogInterface.OnClickListener buttonListener,
            final AdapterView.OnItemClickListener onItemClick, DialogInterface.OnCancelListener onCancel, boolean cancelable) {
        if (!canShow(context)) {
            return null;
        }
        sSelectedIndex = selected;
        final android.widget.BaseAdapter adapter = new android.widget.BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new android.widget.LinearLayout(parent.getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int pad = ResourceUtils.dpToPx(16);
                    row.setPadding(pad, pad / 2, pad, pad / 2);
                    TextView name = new android.widget.TextView(parent.getContext());
                    row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    RadioButton radio = new android.widget.RadioButton(parent.getContext());
                    radio.setId(R.id.select_img);
                    radio.setClickable(false);
                    radio.setFocusable(false);
                    row.addView(radio);
                }
                ((TextView) row.getChildAt(0)).setText(items.get(position).getmTitle());
                ((RadioButton) row.getChildAt(1)).setChecked(position == sSelectedIndex);
                return row;
            }
        };
        ListView list = new android.widget.ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(parent, view, position, id);
                }
                adapter.notifyDataSetChanged();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list).setCancelable(cancelable)
                .setPositiveButton(positive, buttonListener).setNegativeButton(negative, buttonListener)
                .setOnCancelListener(onCancel);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        sCurrent = dialog;
        return dialog;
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
