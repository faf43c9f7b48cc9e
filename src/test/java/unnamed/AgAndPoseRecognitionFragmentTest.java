package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.controller.UserRealNameUploadIdActivity;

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

    private static void fail(AgAndPoseRecognitionFragment fragment) {
        fragment.handleMessage(Message.obtain(null, AgAndPoseRecognitionFragment.MSG_POSE_GET_BESTIMAGE_TO_SHOW, ""));
        fragment.handleMessage(Message.obtain(null, AgAndPoseRecognitionFragment.MSG_POSE_DETECTING_SHOW));
        fragment.handleMessage(Message.obtain(null, AgAndPoseRecognitionFragment.MSG_POSE_RESULT_FAIL_SHOW));
    }

    @Test
    public void aSecondFailedCheckOffersTheIdPhotosInsteadOfARetry() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AgAndPoseRecognitionFragment fragment = open(activity);
        TextView action = fragment.getView().findViewById(R.id.etk);
        TextView tip = fragment.getView().findViewById(R.id.etj);
        fragment.handleMessage(Message.obtain(null, AgAndPoseRecognitionFragment.MSG_ENTER_ACTION));

        fail(fragment);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Try again", action.getText().toString());
        assertEquals("Face check failed", tip.getText().toString());

        action.performClick();
        assertEquals(View.GONE, action.getVisibility());
        fail(fragment);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Submit ID photos instead", action.getText().toString());
        assertEquals("Action check failed. Try again.", tip.getText().toString());

        action.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserRealNameUploadIdActivity.class.getName(), next.getComponent().getClassName());
    }
}
