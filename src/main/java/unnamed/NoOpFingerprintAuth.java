/*
 * Fallback that FingerprintFactory uses below Marshmallow. Each query returns false and each
 * action is an empty method, so a caller that checks isAvailable never starts authentication.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class NoOpFingerprintAuth implements FingerprintAuth {

    public NoOpFingerprintAuth() {

    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void setListener(FingerprintAuth.AuthListener listener) {

    }

    @Override
    public void authenticate(Activity dialogContext) {

    }

    @Override
    public void cancelAuthenticate(Activity dialogContext) {

    }


    @Override
    public boolean isEnabled() {
        return false;
    }

    //录入指纹
    @Override
    public boolean hasEnrolledFingerprints() {
        return false;
    }

    @Override
    public boolean isHardwareDetected() {
        return false;
    }

    @Override
    public void showEnrollDialog(Context context) {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
