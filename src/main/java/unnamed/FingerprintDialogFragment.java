/*
 * Dialog that shows fingerprint progress and outcome for both authenticators.
 * FingerprintManagerAuth passes it every result through the FingerprintCallback methods.
 * BiometricFingerprintAuth only shows it, configured for the error case or the retries-used-up
 * case. The state value picks the title, error and help strings, and the retry count shared in
 * FingerprintSettings decides what onResume displays. Views are created in onCreateView, so the
 * callback methods that touch iconView or messageView require that the view already exist. Results
 * are passed on to the AuthListener.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 显示指纹DialogFragment
 */
public class FingerprintDialogFragment extends DialogFragment implements FingerprintCallback {

    /**
     * When true, onResume shows the help text through onError instead of the normal prompt.
     */
    private boolean isError = false;

    private Button cancelBtn;
    private ImageView iconView;
    private TextView messageView;

    /**
     * The same limit of three as the authenticators, compared with the count stored in
     * FingerprintSettings.
     */
    private int maxRetryTimes = 3;
    private String customMessage;
    private String failedMessageFormat;
    /**
     * Stays 3 until configure or setState changes it; values 1 to 3 pick strings, and any other
     * value shares the texts of 3.
     */
    private int state = 3;

    /**
     * View Dialog Listener
     */
    private FingerprintAuth.AuthListener listener;

    public FingerprintDialogFragment() {

    }

    private void incrementRetryCount() {
        FingerprintSettings.setRetryCount(FingerprintSettings.getRetryCount() + 1);
    }

    private int getRetryCount() {
        return FingerprintSettings.getRetryCount();
    }

    /**
     * 获取标题文本
     *
     * @return
     */
    private String getTitleText() {
        switch (state) {
            case 1:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_namy_try_again);

            case 2:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_to_settings);

            case 3:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_verify_you_fp);
        }

        return ResourceUtils.getString(R.string.wwdocs_fingerprint_verify_you_fp);
    }

    private void updateMessage() {
        if (messageView == null) return;

        // A non-empty custom message takes precedence over the state title.
        if (!TextUtils.isEmpty(customMessage)) {
            messageView.setText(customMessage);
            return;
        }
        messageView.setText(getTitleText());
    }

    private String getErrorMessage() {
        switch (state) {
            case 1:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_fail);

            case 2:
                return ResourceUtils.getString(R.string.wwdocs_unlock_type_fingerprint_removed);

            case 3:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_disable);
        }

        return ResourceUtils.getString(R.string.wwdocs_fingerprint_disable);
    }

    private String getHelpMessage() {
        switch (state) {
            case 1:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_disable_help_1);

            case 2:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_disable_help_2);

            case 3:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_disable_help_3);
        }

        return ResourceUtils.getString(R.string.wwdocs_fingerprint_disable_help_3);
    }

    /**
     * Must run before the dialog resumes, because onResume reads isError and the state.
     */
    public void configure(boolean typeError, int stateType) {
        isError = typeError;
        state = stateType;
    }

    public void setState(int stateType) {
        this.state = stateType;
    }

    public void setListener(FingerprintAuth.AuthListener authListener) {
        listener = authListener;
    }

    @Override
    public void onSuccess() {
        // Resets the shared count and shows success before the posted runnable notifies the
        // listener and closes the dialog.
        setRetryTimes(0);
        iconView.setImageResource(R.drawable.icon_fingerprint_success);
        messageView.setText(R.string.wwdocs_fingerprint_success);
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
                dismiss();
            }
        });
    }

    public boolean hasRetriesLeft() {
        return getRetryCount() < maxRetryTimes;
    }

    @Override
    public boolean onAttemptFailed() {
        // Returns false once the limit is reached; FingerprintManagerAuth uses that to cancel the
        // scan.
        boolean isCanLocked = true;
        iconView.setImageResource(R.drawable.icon_fingerprint_fail);
        incrementRetryCount();
        int retryCount = getRetryCount();
        // Example: after two earlier failures the count becomes 3, so this shows 0; the error text
        // then replaces it.
        messageView.setText(String.format(failedMessageFormat, maxRetryTimes - retryCount));
        if (retryCount >= maxRetryTimes) {
            onError();
            // Set after onError so it replaces the help text that onError just wrote.
            messageView.setText(getErrorMessage());
            if (listener != null) {
                // The listener gets onError from onError and then onDismiss here, while this path
                // does not close the dialog itself.
                listener.onDismiss();
            }
            isCanLocked = false;
        }
        return isCanLocked;
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    public void dismiss() {
        // Allowing state loss lets the dismiss run after the activity has saved its state without
        // throwing.
        super.dismissAllowingStateLoss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features are requested before the content view is attached, as requestFeature
        // requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Back presses and outside touches do not close it; only the cancel button or code does.
        setCancelable(false);

        View v = inflater.inflate(R.layout.stub_fingerprint_dialog, container, false);

        iconView = (ImageView) v.findViewById(R.id.fingerpri_icon);
        messageView = (TextView) v.findViewById(R.id.fingerpri_tv);

        cancelBtn = (Button) v.findViewById(R.id.shield_cancel_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FingerprintDialogFragment.this.dismiss();
            }
        });

        // The format string is read here, and onAttemptFailed needs it, so that method depends on
        // this one having run.
        failedMessageFormat = getString(R.string.biometric_auth_dialog_msg_tip);
        updateMessage();

        return v;
    }

    @Override
    public void onError() {
        iconView.setImageResource(R.drawable.icon_fingerprint_fail);
        messageView.setText(getHelpMessage());
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("FingerPrintDialog", "onPause");
        // Leaving the screen clears the shared retry count, so all attempts are available on
        // return.
        setRetryTimes(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("FingerPrintDialog", "onResume");


        // Three cases. With retries left and no error, the normal prompt shows. With isError set,
        // onError shows help. Otherwise retries are used up and onAttemptFailed runs: it adds one
        // to the count, shows the error text and returns false.
        if (hasRetriesLeft() && !isError) {
            iconView.setImageResource(R.drawable.icon_fingerprint);
            updateMessage();
        } else {
            if (isError) {
                onError();
            } else {
                onAttemptFailed();
            }
        }
    }


    public void setRetryTimes(int times) {
        FingerprintSettings.setRetryCount(times);
    }

}
