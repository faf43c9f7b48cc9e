package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.xcast.GLSingleVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoViewModel2Test {

    @Test
    public void theSharedScreenIsHiddenWhileNoCallIsGoingOn() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        GLSingleVideoView surface = new GLSingleVideoView(RuntimeEnvironment.getApplication());
        parent.addView(surface);
        surface.setViewId("front");

        new ShareVideoViewModel2(new NullVoipSession()).bindView(surface);

        assertEquals(View.GONE, surface.getVisibility());
        assertEquals("", surface.getViewId());
    }
}
