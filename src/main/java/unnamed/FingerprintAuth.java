/*
 * Common contract for the fingerprint back ends that FingerprintFactory chooses. Callers set the
 * state and listener, check isAvailable, then call authenticate and later cancelAuthenticate;
 * AuthListener receives success, dismiss and error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface FingerprintAuth {
    void setState(int state);

    void setListener(FingerprintAuth.AuthListener listener);

    void authenticate(Activity dialogContext);

    void cancelAuthenticate(Activity dialogContext);

    boolean isEnabled();

    //录入指纹
    boolean hasEnrolledFingerprints();

    boolean isHardwareDetected();

    void showEnrollDialog(Context context);

    boolean isAvailable();

    interface AuthListener {
        void onSuccess();

        void onDismiss();

        void onError();
    }
}
