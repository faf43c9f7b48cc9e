package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.wework.common.controller.SuperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgAndPoseRecognitionFragmentTest {

    /** The screen that holds the face check. */
    public static class HostActivity extends SuperActivity {
    }

    private static AgAndPoseRecognitionFragment open(Activity activity) {
        AgAndPoseRecognitionFragment fragment = new AgAndPoseRecognitionFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void withoutAFaceLicenceTheCheckScreenCloses() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        open(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
