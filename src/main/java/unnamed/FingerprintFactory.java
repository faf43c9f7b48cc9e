/*
 * Picks a FingerprintAuth implementation by platform level, and supplies gesture-password labels
 * from the stored settings.
 */
package unnamed;

import android.os.Build;

/**
 * 指纹工厂类
 */
public class FingerprintFactory {
    public static FingerprintAuth create() {

        FingerprintAuth fingerprintAuth;

        if (isAndroidP()) {
            fingerprintAuth = new BiometricFingerprintAuth();
        } else if (VersionUtils.isMarshmallowOrLater()) {
            fingerprintAuth = new FingerprintManagerAuth();
        } else {
            fingerprintAuth = new NoOpFingerprintAuth();
        }
        return fingerprintAuth;
    }

    public static boolean isAndroidP() {
        // Matches API 28 exactly, so levels above it fail this test and reach the next branch of
        // create.
        return Build.VERSION.SDK_INT == 28;
    }

    public static String getGesturePasswordState() {
        String text;
        if (FingerprintSettings.isGesturePasswordEnabled()) {
            text = ResourceUtils.getString(R.string.open);
        } else {
            text = ResourceUtils.getString(R.string.close);
        }
        return text;
    }

    public static String getGesturePasswordText() {
        return ResourceUtils.getString(R.string.unlock_fp_btn);
    }

}
