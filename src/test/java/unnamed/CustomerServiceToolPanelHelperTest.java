package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The customer-service tool panel: its tabs come from the server's banner list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceToolPanelHelperTest {

    private final CustomerServiceToolPanelHelper helper = CustomerServiceToolPanelHelper.Companion.getInstance();

    @After
    public void tearDown() {
        helper.clear();
    }

    @Test
    public void tabsAreSortedByOrderWithHiddenTypesDroppedAndTheInfoTabLast() {
        List<TabItem> tabs = helper.getTabList(null, null);

        List<String> titles = new ArrayList<>();
        for (TabItem tab : tabs) {
            titles.add(tab.title);
        }
        // "Hidden" is of type 6; banner version 1 without app tabs adds the customer info tab.
        assertEquals(3, titles.size());
        assertEquals("Quotes", titles.get(0));
        assertEquals("Orders", titles.get(1));
        assertEquals(ResourceUtils.getString(2131826114), titles.get(2));
        // a bare address is completed into a web address
        assertEquals("https://quotes.harbour.example", tabs.get(0).description);
    }

    @Test
    public void theTabSavedInAConversationIsFoundAgainAfterTheSelectionIsCleared() {
        List<TabItem> tabs = helper.getTabList(null, null);
        Conversation conversation = ConversationManager.getInstance().getConversationItem(10002L).getConversationData();

        helper.setSelectedTab(tabs.get(1));
        helper.saveSelectItem(conversation);
        helper.setSelectedTab(null);

        assertEquals("Orders", helper.findTabForConversation(conversation).title);
    }
}
