package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.GroupSubAdminItem;

/** The group's admin and member screens over the enterprise's groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminScreensTest {

    private static final long MOBILE_TEAM = 10002L;

    @Test
    public void theAdminScreenListsTheGroupsAdminsThroughItsAdapter() {
        GrandProfileService.getService().AutoLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSubAdminActivity.Companion.Param param = new GroupSubAdminActivity.Companion.Param();
        param.setConversationID(ConversationID.of(MOBILE_TEAM));
        Intent intent = GroupSubAdminActivity.Companion.createIntent(from, GroupSubAdminDisplayActivity.class, param);

        GroupSubAdminDisplayActivity screen = Robolectric.buildActivity(GroupSubAdminDisplayActivity.class, intent).setup().get();

        ListView list = findList(screen);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sun Mei(Mei)", ((GroupSubAdminItem) list.getAdapter().getItem(0)).getTitle().toString());
    }

    @Test
    public void aMemberPickedFromTheGroupGoesBackAsTheResult() {
        GrandProfileService.getService().AutoLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class,
                GroupMemberActivity.obtainIntent(from, MOBILE_TEAM, 0)).setup().get();
        ListView list = findList(screen);
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(2, null, list);

        row.getChildAt(row.getChildCount() - 1).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertArrayEquals(new long[]{1688850000000004L},
                Shadows.shadowOf(screen).getResultIntent().getLongArrayExtra("select_extra_key_result_user_ids"));
    }

    @Test
    public void lettingOneForbiddenMemberSpeakKeepsTheOthersForbidden() {
        GrandProfileService.getService().AutoLogin();
        Conversation team = ConversationService.getService().getConversation(MOBILE_TEAM);
        User[][] users = new User[2][];
        DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(new long[]{1688850000000003L}, null, 4, 0L, "", (code, found) -> users[0] = found);
        DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(new long[]{1688850000000004L}, null, 4, 0L, "", (code, found) -> users[1] = found);
        try {
            ConversationService.getService().SetMembersForbiddenState(team, new User[]{users[0][0], users[1][0]}, 1, null);
            ConversationService.getService().SetMembersForbiddenState(team, users[1], 0, null);

            assertArrayEquals(new long[]{1688850000000003L}, ConversationService.getService().getStoredVids(MOBILE_TEAM, "forbiddenMembers"));
        } finally {
            MessageServer.get().conversation(MOBILE_TEAM).remove("forbiddenMembers");
            MessageServer.get().conversation(MOBILE_TEAM).remove("speakingMembers");
        }
    }

    private static ListView findList(Activity activity) {
        return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
