/*
 * Runs fingerprint authentication through FingerprintManager and shows each step in its own
 * FingerprintDialogFragment. The constructor resets the shared retry count and sets the fragment
 * as its FingerprintCallback. System callbacks on this object are then forwarded as onSuccess,
 * onAttemptFailed, onError or onCancel, and the fragment notifies the AuthListener. authenticate
 * shows the fragment, hands it the listener and starts a scan only while retries remain.
 * cancelAuthenticate stops the scan.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.tencent.qmui.widget.dialog.QMUIDialogAction;

/**
 * 处理指纹管理类
 * <p>
 * Marshmallow 兼容性处理
 */
@SuppressLint("NewApi")
class FingerprintManagerAuth extends FingerprintManager.AuthenticationCallback implements FingerprintAuth {

    /**
     * Receives the forwarded results; the constructor sets it to the dialog fragment.
     */
    private FingerprintCallback callback;
    private FingerprintAuth.AuthListener listener;

    private CancellationSignal cancellationSignal;
    private FingerprintManager fingerprintManager;
    private FingerprintDialogFragment dialogFragment;

    public FingerprintManagerAuth() {
        // May be null; authenticate and the capability checks test for that before using it.
        fingerprintManager = (FingerprintManager) ResourceUtils.appContext.getSystemService(Context.FINGERPRINT_SERVICE);
        dialogFragment = new FingerprintDialogFragment();
        // The count lives in FingerprintSettings, so this reset affects every reader of it.
        dialogFragment.setRetryTimes(0);
        setCallback(dialogFragment);
    }

    private void openSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    @Override
    public void setState(int state) {
        // The fragment holds the state and uses it to choose its texts.
        dialogFragment.setState(state);
    }

    @Override
    public void setListener(FingerprintAuth.AuthListener listener) {
        this.listener = listener;
    }

    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void authenticate(final Activity activity) {
        if (fingerprintManager != null
                && PermissionUtils.checkPermission(ResourceUtils.appContext, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {

            // The listener is handed over only when the fragment is newly shown; a listener
            // changed while the fragment is already added is not passed on.
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(activity.getFragmentManager(), "FingerPrintDialog");
                dialogFragment.setListener(listener);
            }
            // With no retries left the fragment is shown but no scan starts, and the fragment's
            // onResume then runs onAttemptFailed.
            if (dialogFragment.hasRetriesLeft()) {
                cancellationSignal = new CancellationSignal();
                cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // A cancel made through cancelAuthenticate closes the dialog through the
                        // callback.
                        callback.onCancel();
                    }
                });
                // No crypto object and flag 0; results return through this object's callback
                // methods.
                fingerprintManager.authenticate(null, cancellationSignal, 0, this, null);
            }
        }
    }

    @Override
    public void cancelAuthenticate(Activity dialogContext) {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Clearing the field makes repeat calls do nothing; the activity argument is not used.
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
        // Checked first, so a missing sensor or a missing permission returns false straight away.
        if (!isHardwareDetected()) {
            return false;
        }
        if (VersionUtils.isMarshmallowOrLater()) {
            if (PermissionUtils.checkPermission(ResourceUtils.appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            FingerprintManager fingerprintManager = this.fingerprintManager;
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
            FingerprintManager fingerprintManager = this.fingerprintManager;
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } else {
            return false;
        }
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
        // There is no platform-level check here, unlike BiometricFingerprintAuth; the factory
        // creates this class only when the API 28 test fails.
        return isEnabled()
                && hasEnrolledFingerprints()
                && isHardwareDetected()
                && dialogFragment.hasRetriesLeft();
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        // Only a lockout reaches the dialog; other errors, cancellation included, get no handling
        // here.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (callback != null) {
            // At the failure limit the dialog has shown the error, and the scan is stopped.
            if (!callback.onAttemptFailed()) {
                // Passing null is acceptable because cancelAuthenticate ignores its argument.
                cancelAuthenticate(null);
            }
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (callback != null) {
            // The fragment resets the count, shows success and posts the listener call.
            callback.onSuccess();
        }
    }

}
