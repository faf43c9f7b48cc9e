package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.luggage.login.WxaRuntimeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WxaLoginManagerTest {

    @Test
    public void authorizingWithoutASessionSignsInByARuntimeCode() {
        String[] key = new String[1];
        WxaLoginManager.authorize(RuntimeEnvironment.getApplication(), 1).done(k -> key[0] = k);
        for (int i = 0; i < 20 && key[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }

        assertFalse(WxaRuntimeSession.getKey().isEmpty());
        assertEquals(WxaRuntimeSession.getKey(), key[0]);
    }
}
