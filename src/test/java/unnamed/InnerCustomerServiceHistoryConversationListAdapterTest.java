package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.views.InnerCustomerServiceHistoryConversationListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InnerCustomerServiceHistoryConversationListAdapterTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pastConversationsShowUnderTheirHeaderWithAMarkWhenUnread() {
        GrandProfileService.getService().AutoLogin();
        ConversationItem2 item = null;
        for (ConversationItem2 c : ConversationManager.getInstance().getConversationList()) {
            if ("Mobile team".contentEquals(c.getName())) {
                item = c;
            }
        }
        CustomerConversation header = new CustomerConversation(item.getRawConversation());
        header.setViewType(1);
        header.setTitle("Earlier");
        CustomerConversation row = new CustomerConversation(item.getRawConversation());
        List<CustomerConversation> rows = new ArrayList<>();
        rows.add(header);
        rows.add(row);
        InnerCustomerServiceHistoryConversationListAdapter adapter =
                new InnerCustomerServiceHistoryConversationListAdapter(RuntimeEnvironment.getApplication());
        adapter.updateData(rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertTrue(shows(adapter.getView(0, null, parent), "Earlier"));
        View view = adapter.getView(1, null, parent);
        assertTrue(shows(view, "Mobile team"));
        ViewGroup conversationRow = (InnerCustomerServiceHistoryConversationListItemView) view;
        assertEquals(View.VISIBLE, conversationRow.getChildAt(conversationRow.getChildCount() - 1).getVisibility());
    }
}
