package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.wework.filescan.imagescan.ScanRegionCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileScanUtilTest {

    @Test
    public void scanningOpensTheCameraForSeveralPages() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FileScanUtil.startFileScan(chat);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ScanRegionCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(262, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("EXTRA_MUTI_SCAN", false));
    }
}
