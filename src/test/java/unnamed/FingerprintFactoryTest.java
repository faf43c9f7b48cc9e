package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintFactoryTest {

    @Test
    public void onlyApi28GetsTheBiometricPrompt() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        assertTrue(FingerprintFactory.create() instanceof FingerprintManagerAuth);
    }

    @Test
    public void newBiometricAuthRestoresAllRetries() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        FingerprintSettings.setRetryCount(3);
        new BiometricFingerprintAuth();
        assertEquals(0, FingerprintSettings.getRetryCount());
    }

    @Test
    public void theScanStopsAtTheFailureLimit() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManagerAuth auth = new FingerprintManagerAuth();
        auth.authenticate(Robolectric.setupActivity(Activity.class));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowFingerprintManager scan = Shadow.extract(ResourceUtils.appContext.getSystemService(FingerprintManager.class));
        for (int i = 0; i < 3; i++) {
            scan.authenticationFails();
        }
        // a match after the limit reaches no scan
        assertThrows(IllegalStateException.class, scan::authenticationSucceeds);
    }
}
