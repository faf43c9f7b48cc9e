package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.controller.IdentityCardRecognitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgAndPoseRecognitionFragmentTest {

    @Test
    public void withoutAFaceLicenceTheIdentityCheckScreenClosesCancelled() {
        Intent intent = ISetting.get().obtainIntent_IdentityCardRecognitionActivity(RuntimeEnvironment.getApplication())
                .putExtra("extra_key_url", "https://app.work.weixin.qq.com/wework_admin/telexnumactive?code=1");
        Activity activity = Robolectric.buildActivity(IdentityCardRecognitionActivity.class, intent).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof AgAndPoseRecognitionFragment);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
