package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.controller.GroupMemberActivity;
import com.tencent.wework.msg.views.CommonMemberGridItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group conversation's settings show its members: the member grid and the member list. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberGridTest {

    private static final long MOBILE_TEAM = 10002L;

    @Test
    public void theGroupsSettingsGridShowsItsMembersThenTheAddAndRemoveCells() {
        GrandProfileService.getService().AutoLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSettingEngine.getInstance().setConversation(MOBILE_TEAM);
        CommonMemberGridAdapter adapter = new CommonMemberGridAdapter(activity);

        adapter.setData(ConversationID.of(MOBILE_TEAM), GroupSettingEngine.getInstance().getConversationMembers());

        assertEquals(5, adapter.getCount());
        GridView grid = new GridView(activity);
        CommonMemberGridItemView member = (CommonMemberGridItemView) adapter.getView(1, null, grid);
        assertEquals(Long.valueOf(1688850000000003L), member.getMemberID());
        assertEquals(0, member.getType());
        CommonMemberGridItemView remove = (CommonMemberGridItemView) adapter.getView(4, null, grid);
        assertEquals(2, remove.getType());
        assertNull(remove.getMemberID());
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

    @Test
    public void aOneToOneConversationsGridHasNoRemoveCell() {
        GrandProfileService.getService().AutoLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSettingEngine.getInstance().setConversation(10001L);
        CommonMemberGridAdapter adapter = new CommonMemberGridAdapter(activity);
        final long[] clicked = new long[1];
        adapter.setListener(new MemberClickListener() {
            public void onItemClick(View view, int type, Long memberId) {
            }

            public void onAddClick(View view, int type, Long memberId) {
                clicked[0] = 1;
            }

            public void onDelClick(View view, int type, Long memberId) {
            }

            public void onDeleteClick(View view, Long memberId) {
            }
        });

        adapter.setData(ConversationID.of(10001L), GroupSettingEngine.getInstance().getConversationMembers());

        assertEquals(3, adapter.getCount());
        adapter.getView(2, null, new GridView(activity)).performClick();
        assertEquals(1, clicked[0]);
    }
}
