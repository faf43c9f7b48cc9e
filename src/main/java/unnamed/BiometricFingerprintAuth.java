/*
 * Runs fingerprint authentication through the system BiometricPrompt, and falls back to
 * FingerprintDialogFragment when retries are used up or the sensor is locked out. authenticate
 * builds the prompt with a title chosen by the state. It starts the prompt only when USE_BIOMETRIC
 * is granted and the retry count stored in FingerprintSettings is below three. The inherited
 * callback methods then raise or reset that count, rebuild the prompt with a remaining-attempts
 * subtitle, or notify the AuthListener. FingerprintDialogFragment reads and writes the same stored
 * count, so a reset or increment in either class is seen by both.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.tencent.qmui.widget.dialog.QMUIDialogAction;

/**
 * 指纹方式
 * Android P 新增BiometricPrompt类
 * 两种指纹管理方式,另一种是API 23 才支持的FingerprintManager
 */
public class BiometricFingerprintAuth extends BiometricPrompt.AuthenticationCallback implements FingerprintAuth {
    /**
     * Chooses the title text; set by setState and also handed to the dialog fragment through
     * configure.
     */
    private int mState;

    private BiometricPrompt biometricPrompt;
    private CancellationSignal cancellationSignal;

    private BiometricPrompt.Builder promptBuilder;

    private Activity mActivity;
    private FingerprintAuth.AuthListener listener;
    private FingerprintDialogFragment dialogFragment;

    /**
     * Failed attempts allowed before authenticate stops starting the prompt and shows the dialog
     * instead.
     */
    private int maxRetryTimes = 3;

    public BiometricFingerprintAuth() {
        // Resets the stored retry count on each construction, so each instance made by
        // FingerprintFactory starts with three attempts.
        this.setRetryTimes(0);
        this.dialogFragment = new FingerprintDialogFragment();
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
    private String getPromptTitle() {
        // States 1, 2 and 3 each map to one string; any other value gets the same text as state 3.
        switch (mState) {
            case 1:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_namy_try_again);

            case 2:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_to_settings);

            case 3:
                return ResourceUtils.getString(R.string.wwdocs_fingerprint_verify_you_fp);
        }

        return ResourceUtils.getString(R.string.wwdocs_fingerprint_verify_you_fp);
    }

    private void openSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // Starts the settings screen only if some activity resolves the intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    private void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void showDialogFragment(boolean isError) {
        // Skipped while the fragment is already added, so a dialog on screen is neither shown
        // again nor reconfigured.
        if (!dialogFragment.isAdded()) {
            dialogFragment.configure(isError, mState);
            dialogFragment.show(mActivity.getFragmentManager(), "FingerPrintDialog");
        }
    }

    @Override
    public void setState(int state) {
        mState = state;
    }

    @Override
    public void setListener(FingerprintAuth.AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void authenticate(final Activity activity) {
        this.mActivity = activity;
        // A new builder is made on each call, so the title follows the current mState. The
        // negative button only reports a dismiss to the listener.
        promptBuilder = new BiometricPrompt.Builder(activity)
                .setTitle(getPromptTitle())
                .setDescription("")
                .setSubtitle("")
                .setNegativeButton(activity.getResources().getString(R.string.Cancel), activity.getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        });

        biometricPrompt = promptBuilder.build();


        // Without the permission nothing starts and the listener gets no callback.
        if (biometricPrompt != null && PermissionUtils.checkPermission(ResourceUtils.appContext, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED) {

            if (hasRetriesLeft()) {
                cancellationSignal = new CancellationSignal();
                cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                    @Override
                    public void onCancel() {


                    }
                });

                // Results come back through this object's callback methods on the activity's main
                // executor.
                biometricPrompt.authenticate(cancellationSignal, activity.getMainExecutor(), this);
            } else {
                // With no retries left the prompt is not started, and the dialog fragment opens in
                // its non-error mode instead.
                showDialogFragment(false);
            }
        }
    }

    @Override
    public void cancelAuthenticate(Activity activity) {
        if (cancellationSignal != null) {
            // Clearing the signal after cancelling makes a second call do nothing.
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }


    @Override
    public boolean isEnabled() {
        return FingerprintSettings.isFingerprintEnabled();
    }


    /**
     * 是否录入了指纹
     *
     * @return
     */
    @Override
    public boolean hasEnrolledFingerprints() {
        if (!isHardwareDetected()) {
            return false;
        }
        if (VersionUtils.isMarshmallowOrLater()) {
            if (PermissionUtils.checkPermission(ResourceUtils.appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            FingerprintManager fingerprintManager = (FingerprintManager) ResourceUtils.appContext.getSystemService(android.content.Context.FINGERPRINT_SERVICE);
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } else {
            return false;
        }
    }

    /**
     * 查询设备是否提供指纹感应器
     *
     * @return
     */
    @Override
    public boolean isHardwareDetected() {
        if (VersionUtils.isMarshmallowOrLater()) {
            if (PermissionUtils.checkPermission(ResourceUtils.appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            FingerprintManager fingerprintManager = (FingerprintManager) ResourceUtils.appContext.getSystemService(android.content.Context.FINGERPRINT_SERVICE);
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } else {
            return false;
        }
    }

    /**
     * 还有重试机会
     *
     * @return
     */
    public boolean hasRetriesLeft() {
        // Example: after two failures the count is 2 and this returns true; the third failure
        // makes it 3 and the result false.
        return getRetryCount() < maxRetryTimes;
    }


    /**
     * 转至手机系统设置的引导提示弹窗
     *
     * @param context
     */
    @Override
    public void showEnrollDialog(final Context context) {
        int msgId = !hasEnrolledFingerprints() ? R.string.unlock_fp_dialog_msg : R.string.unlock_fp_dialog_title_verified_setting;

        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setTitle(R.string.Settings)
                .setMessage(msgId)
                .addAction(R.string.Cancel, new QMUIDialogAction.a() {
                    @Override
                    public void a(ConfirmDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.ok, new QMUIDialogAction.a() {
                    @Override
                    public void a(ConfirmDialog dialog, int index) {
                        openSettings(context);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean isAvailable() {
        // True only on API 28, the same level at which FingerprintFactory picks this class.
        return FingerprintFactory.isAndroidP()
                && isEnabled()
                && hasEnrolledFingerprints()
                && isHardwareDetected()
                && hasRetriesLeft();
    }


    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Only a lockout opens the dialog, in error mode. Every error code, cancellation included,
        // then reports onDismiss and onError.
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT) {
            showDialogFragment(true);
        }
        dismiss();
        if (listener != null) {
            listener.onError();
        }

        super.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        incrementRetryCount();
        int retryCount = getRetryCount();
        if (hasRetriesLeft()) {
            String subTitle = ResourceUtils.getString(R.string.biometric_auth_dialog_msg_tip);
            // The subtitle shows the attempts left, for example 3 - 1 = 2 after the first failure;
            // the rebuilt prompt replaces the field.
            promptBuilder.setSubtitle(String.format(subTitle, maxRetryTimes - retryCount));
            biometricPrompt = promptBuilder.build();
        } else {
            // On the third failure the dialog takes over and the listener is told of a dismiss.
            showDialogFragment(false);
            dismiss();
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);


        // Success resets the shared count, so the next session gets all three attempts.
        setRetryTimes(0);
        // The listener calls are posted through ThreadUtil instead of running inside the callback.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
                dismiss();
            }
        });
    }

    public void setRetryTimes(int times) {
        FingerprintSettings.setRetryCount(times);
    }
}
