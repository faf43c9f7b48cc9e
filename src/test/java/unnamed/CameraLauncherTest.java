package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.wework.common.launch.CustomCameraActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraLauncherTest {

    @Test
    public void theCameraOpensAsAskedAndWithoutACameraComesBackCancelled() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskSearchActivity host = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class).setup().get();

        CameraLauncher.Companion.startCamera(host, 7, true, false, "/sdcard/out.jpg", 15000L, 1024L);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        CustomCameraActivity_Param param = (CustomCameraActivity_Param) started.intent.getSerializableExtra(CustomCameraActivity.EXTRA_PARAM);
        assertTrue(param.openCamera);
        assertTrue(param.allowPhoto);
        assertFalse(param.allowVideo);
        assertEquals("/sdcard/out.jpg", param.outputPath);
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, started.intent).create().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
