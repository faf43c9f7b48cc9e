package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating tool panel and the drawer tasks it brings forward. */
@RunWith(RobolectricTestRunner.class)
public class ToolPanelFloatingHelperTest {

    @Test
    public void aMeetingsDrawerTaskIsBoundWhenBroughtForwardUntilTheTopBarButtonIsTapped() {
        Context context = RuntimeEnvironment.getApplication();
        long meetingId = 880001L;
        DrawerManager.recordMainTaskId(1);
        DrawerManager.recordDrawerActivityReportId(meetingId, 7);
        ToolPanelFloatingHelper helper = ToolPanelFloatingHelper.Companion.getINSTANT();

        assertTrue(helper.moveLastTaskToFront(context, meetingId));
        assertEquals(7, helper.getTaskId());
        assertTrue(helper.getTaskTime(meetingId) > 0);

        TopBarClickListener.INSTANCE.onClick(new View(context));
        assertEquals(0, helper.getTaskTime(meetingId));
    }
}
