package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
