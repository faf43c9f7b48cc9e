package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpecialConversationRowsTest {

    @Test
    public void unreadRowShowsItsCountAfterRefreshAndIsASpecialRow() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        SpecialUnreadConversationItem item = new SpecialUnreadConversationItem(3);
        item.refreshData();
        assertEquals("Special reminders", item.getName());
        assertEquals("3 unread", item.getSummary().toString());
        assertTrue(ConversationItem2.isTypeSix(item.getConversationType()));
    }

    @Test
    public void messageRowViewIsMadeAgainOnlyForAnotherViewType() {
        final int[] types = {165, 165, 5};
        MessageListAdapter2 adapter = new MessageListAdapter2(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemViewType(int position) {
                return types[position];
            }
        };
        adapter.updateDataSource(Arrays.asList(new MessageFileItem[3]), null);
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, parent);
        assertSame(first, adapter.getView(1, first, parent));
        assertNotSame(first, adapter.getView(2, first, parent));
    }
}
