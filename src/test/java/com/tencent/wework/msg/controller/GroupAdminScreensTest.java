package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.api.ConversationID;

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

    private static ListView findList(Activity activity) {
        return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
