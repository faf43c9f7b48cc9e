package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.wework.msg.views.ToolPanelFloatingView;
import com.tencent.wework.msg.views.ToolPanelSlideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's handle (ChatTest) is the plain panel; any other type slides. */
@RunWith(RobolectricTestRunner.class)
public class ToolPanelControllerTest {

    private static ToolPanelFloatingView panelOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ToolPanelFloatingView) {
                return (ToolPanelFloatingView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anyOtherTypeGivesTheSlidingPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolPanelController controller = new ToolPanelController(new ToolPanelFactory(1, null));
        controller.setActivity(activity);
        controller.showPanel(1L);
        assertTrue(panelOf(activity) instanceof ToolPanelSlideView);
    }
}
