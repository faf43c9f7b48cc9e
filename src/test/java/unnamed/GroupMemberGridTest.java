package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.controller.GroupMemberActivity;
import com.tencent.wework.msg.controller.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** A group chat shows its members in a grid under its title; the member list marks its creator. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberGridTest {

    private static final long MOBILE_TEAM = 10002L;
    private static final long SUN_MEI = 1688850000000004L;

    private static MessageListActivity open(long conversationId) {
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.startIntent(RuntimeEnvironment.getApplication(), conversationId)).setup().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The texts the view shows, depth first, each followed by '|', after a layout of the screen. */
    private static String texts(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the nearest clickable view above the text shown. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theGroupsGridAddsAndRemovesAndRemovingOneLeavesOneFewer() {
        GrandProfileService.getService().AutoLogin();
        MessageListActivity chat = open(MOBILE_TEAM);
        View grid = chat.findViewById(com.tencent.wework.R.id.message_member_grid);
        assertEquals("Wei|Lei|Mei|Add|Remove|", texts(chat, grid));

        assertTrue(click(grid, "Add"));
        assertEquals(CommonSelectActivity.class.getName(),
                Shadows.shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());

        User sunMei = GroupSettingEngine.getInstance().getConversationUserById(SUN_MEI);
        assertTrue(click(grid, "Remove"));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        GroupMemberActivity picker = Robolectric.buildActivity(GroupMemberActivity.class, asked.intent).setup().visible().get();
        ListView members = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        try {
            texts(picker, members);
            assertTrue(click(members.getChildAt(2), picker.getString(R.string.conversation_member_revoke)));
            Shadows.shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());

            assertEquals(2, ConversationManager.getInstance().getGroupMemberCount(MOBILE_TEAM));
            assertEquals("Wei|Lei|Add|Remove|", texts(chat, grid));
        } finally {
            ConversationService.getService().AddMembers(ConversationManager.getInstance().getConversationItem(MOBILE_TEAM).getConversation(),
                    new User[]{sunMei}, "", null, null);
        }
    }

    @Test
    public void aOneToOneChatShowsNoGrid() {
        GrandProfileService.getService().AutoLogin();
        assertEquals(View.GONE, open(10001L).findViewById(com.tencent.wework.R.id.message_member_grid).getVisibility());
    }

    @Test
    public void theGroupsMemberListMarksItsCreatorOnly() {
        GrandProfileService.getService().AutoLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class,
                GroupMemberActivity.obtainIntent(from, MOBILE_TEAM, 1)).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);

        View owner = list.getAdapter().getView(1, null, list);
        View member = list.getAdapter().getView(2, null, list);

        assertEquals(1688850000000003L, list.getAdapter().getItemId(1));
        assertEquals(View.VISIBLE, owner.findViewById(R.id.conversation_member_listview_item_status_icon).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.conversation_member_listview_item_status_icon).getVisibility());
    }
}
