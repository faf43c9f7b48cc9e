package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks for a text (and, when asked, a password): a title, a message and a second
 * message, the fields, a tappable extra tip, and the primary and secondary buttons. A button
 * closes the dialog when the listener or callback answers true. Its views are built in code.
 */
public class InputDialog extends Dialog {

    /** The single-field form: the text when the user confirms (cancel false) or cancels. */
    public interface InputCallback {
        boolean onInputFinish(boolean cancel, String text);
    }

    /** Watches both fields; onFinishInflate comes once the views are made. */
    public interface InputTextWatcher extends TextWatcher {
        void onFinishInflate();
    }

    /** The two-field form: the text and password, and taps on the extra tip. */
    public interface InputDialogListener {
        boolean onInputResult(boolean cancel, String input, String password);

        boolean onExtraTipClick(View view);
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mSubMessage;
    private final EditText mInput;
    private final EditText mPassword;
    private final TextView mExtra;
    private final Button mPrimary;
    private final Button mSecondary;
    private final InputDialogListener mListener;
    private final InputCallback mCallback;

    InputDialog(Context context, DialogHelper.DialogParams params, InputCallback callback) {
        super(context);
        mListener = params.dialogListener;
        mCallback = callback;
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(12));
        mTitle = text(root, 18, Color.BLACK);
        mMessage = text(root, 14, Color.DKGRAY);
        mSubMessage = text(root, 14, Color.DKGRAY);
        mInput = new EditText(context);
        mInput.setInputType(params.inputType != 0 ? params.inputType : InputType.TYPE_CLASS_TEXT);
        mInput.setSingleLine(params.singleLine);
        mInput.setHint(params.hint);
        mInput.setText(params.defaultText);
        root.addView(mInput);
        mPassword = new EditText(context);
        mPassword.setInputType(params.inputFlags != 0 ? params.inputFlags
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setSingleLine(true);
        mPassword.setVisibility(params.showEditText ? View.VISIBLE : View.GONE);
        root.addView(mPassword);
        mExtra = text(root, 14, Color.rgb(0x1E, 0x6F, 0xFF));
        mExtra.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onExtraTipClick(v);
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        mSecondary = new Button(context);
        mPrimary = new Button(context);
        buttons.addView(mSecondary);
        buttons.addView(mPrimary);
        root.addView(buttons);
        mPrimary.setOnClickListener(v -> finish(false));
        mSecondary.setOnClickListener(v -> finish(true));
        setContentView(root);
        setCancelable(params.cancelable);
        setTitleText(params.title);
        setMessage(params.message);
        mSubMessage.setText(params.subMessage);
        setExtraButtonText(params.extraTip);
        setPrimaryButtonText(params.positiveBtnText);
        setSecondaryButtonText(params.negativeBtnText);
        if (params.textWatcher != null) {
            mInput.addTextChangedListener(params.textWatcher);
            mPassword.addTextChangedListener(params.textWatcher);
            params.textWatcher.onFinishInflate();
        }
        updateDialog();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private TextView text(LinearLayout root, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        root.addView(view);
        return view;
    }

    private void finish(boolean cancel) {
        boolean close;
        if (mListener != null) {
            close = mListener.onInputResult(cancel, getInputText(), getPassword());
        } else if (mCallback != null) {
            close = mCallback.onInputFinish(cancel, getInputText());
        } else {
            close = true;
        }
        if (close) {
            dismiss();
        }
    }

    public EditText getEditText() {
        return mInput;
    }

    public String getInputText() {
        return mInput.getText().toString();
    }

    public void setInputText(String text) {
        mInput.setText(text);
        mInput.setSelection(mInput.getText().length());
    }

    public String getPassword() {
        return mPassword.getText().toString();
    }

    public void setPositiveEnabled(boolean enabled) {
        mPrimary.setEnabled(enabled);
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setPrimaryButtonText(CharSequence text) {
        mPrimary.setText(text);
    }

    public void setSecondaryButtonText(CharSequence text) {
        mSecondary.setText(text);
    }

    public void setExtraButtonText(CharSequence text) {
        mExtra.setText(text);
    }

    /** Shows each text view and button only when it has a text. */
    public void updateDialog() {
        for (TextView view : new TextView[]{mTitle, mMessage, mSubMessage, mExtra, mPrimary, mSecondary}) {
            view.setVisibility(TextUtils.isEmpty(view.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
