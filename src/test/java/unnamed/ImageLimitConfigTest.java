package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLimitConfigTest {

    private static void totalMemory(long bytes) {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = bytes;
        shadowOf(am).setMemoryInfo(info);
    }

    @Test
    public void imageEdgeGrowsWithTheDevicesMemory() {
        totalMemory(2L * 1024 * 1024 * 1024);
        ImageLimitConfig.init();
        assertEquals(1920, ImageLimitConfig.imageMaxLength);

        totalMemory(3L * 1024 * 1024 * 1024);
        ImageLimitConfig.init();
        assertEquals(3840, ImageLimitConfig.imageMaxLength);

        totalMemory(8L * 1024 * 1024 * 1024);
        ImageLimitConfig.init();
        assertEquals(5120, ImageLimitConfig.imageMaxLength);
    }
}
