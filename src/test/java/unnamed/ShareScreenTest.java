package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.xcast.GLSingleVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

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

    @Test
    public void noRendererIsMadeForAScreenNobodyShares() {
        ShareVideoViewModel model = new ShareVideoViewModel(new NullVoipSession());

        model.bindView((View) new OpenGlView(RuntimeEnvironment.getApplication()));

        assertNull(model.glRender);
    }
}
