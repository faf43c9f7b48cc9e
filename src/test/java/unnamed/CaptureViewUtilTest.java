package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureViewUtilTest {

    @After
    public void resetWindowMode() {
        VoipConfig.config.windowMode = 0;
    }

    @Test
    public void windowModeOneKeepsTheCaptureViewInThePage() {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());

        VoipConfig.config.windowMode = 1;
        assertSame(page, CaptureViewUtil.getOrCreateCaptureView(page).getParent());

        VoipConfig.config.windowMode = 2;
        assertNotSame(page, CaptureViewUtil.getOrCreateCaptureView(page).getParent());
    }
}
