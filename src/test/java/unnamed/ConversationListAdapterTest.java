package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conversation list adapter over the enterprise's conversations. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListAdapterTest {

    @Test
    public void theMainListShowsEachConversationItHasWithItsName() {
        GrandProfileService.getService().AutoLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListAdapter adapter = new ConversationListAdapter(activity, null);

        adapter.refresh();

        assertEquals(ConversationService.getService().getConversations().size(), adapter.getCount());
        ConversationItem2 team = null;
        for (ConversationItem2 item : adapter.getList()) {
            if (item.getLocalId() == 10002L) {
                team = item;
            }
        }
        View row = adapter.getView(adapter.getList().indexOf(team), null, new FrameLayout(activity));
        // Other tests may add members to the team: the row shows the count it has now.
        assertEquals("Mobile team(" + team.getMemberCount() + ")", firstText(row));
    }

    private static String firstText(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
