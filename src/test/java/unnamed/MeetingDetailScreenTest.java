package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.multitalk.controller.meeting.CloudMeetingMainActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingCreaterDetailActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingUsrDetailActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingOverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeetingDetailScreenTest {

    private static RecyclerView rowsOf(android.app.Activity screen) {
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static Intent openRow(CloudMeetingMainActivity meetings, int position) {
        RecyclerView list = rowsOf(meetings);
        ((ItemHolder) list.findViewHolderForAdapterPosition(position)).onClick(null);
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aMeetingShowsItsMembersAndOnceOverItsOverPage() {
        CloudMeetingMainActivity meetings = Robolectric.buildActivity(CloudMeetingMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The user's own coming meeting (50002): its creator's detail, the meeting and its two members.
        Intent detail = openRow(meetings, 0);
        assertEquals(MeetingCreaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        MeetingCreaterDetailActivity creator = Robolectric.buildActivity(MeetingCreaterDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, rowsOf(creator).getAdapter().getItemCount());

        // A meeting that is over (50001) opens its over page, with its three members.
        MeetingHelper.jumpToDetailActivity(meetings, 50001L, 1);
        ShadowLooper.idleMainLooper();
        Intent over = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoipMeetingOverActivity.class.getName(), over.getComponent().getClassName());
        VoipMeetingOverActivity page = Robolectric.buildActivity(VoipMeetingOverActivity.class, over).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, rowsOf(page).getAdapter().getItemCount());
    }

    @Test
    public void anInvitedMeetingListsItsMembersUnderTheirCount() {
        CloudMeetingMainActivity meetings = Robolectric.buildActivity(CloudMeetingMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The meeting the user is invited to (50003, "Sales planning", the second row): the invited's detail.
        Intent detail = openRow(meetings, 1);
        assertEquals(MeetingUsrDetailActivity.class.getName(), detail.getComponent().getClassName());
        MeetingUsrDetailActivity page = Robolectric.buildActivity(MeetingUsrDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup column = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((RecyclerView) column.getChildAt(0)).getAdapter().getItemCount());
        assertEquals("Members (3)", ((android.widget.TextView) page.findViewById(R.id.member_count_find_view_by_id)).getText().toString());
        RecyclerView members = (RecyclerView) column.getChildAt(2);
        members.measure(0, 0);
        members.layout(0, 0, 720, 1280);
        assertEquals(3, members.getAdapter().getItemCount());
        android.widget.TextView name = members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contact_list_install_view_2);
        assertEquals(false, name.getText().toString().isEmpty());
    }
}
