package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberItem2;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceMainActivityTest {

    @Test
    public void theMainPageShowsTheEnterprisesServicesUnderTheirHeader() {
        GrandProfileService.getService().AutoLogin();
        CustomerServiceMainActivity activity = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                CustomerServiceMainActivity.obtainIntent(RuntimeEnvironment.getApplication(), 0L)).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(1);

        assertEquals(1, list.getAdapter().getCount());
        MemberItem2 service = (MemberItem2) list.getAdapter().getItem(0);
        assertEquals("Harbour service desk", service.getTitle());
        assertEquals("Questions about orders, quotes and deliveries", service.getDescription().toString());
        assertEquals("Customer service accounts", service.getHeader());
        list.getAdapter().getView(0, null, list);
    }

    private static List<String> titlesAndHeaders(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MemberItem2 item = (MemberItem2) list.getAdapter().getItem(i);
            rows.add(item.getHeader() + "|" + item.getTitle());
        }
        return rows;
    }

    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCustomerGroupOpensItsRangeAndAMembersButtonTakesThemOut() {
        GrandProfileService.getService().AutoLogin();
        GroupManagementMainActivity groups = Robolectric.buildActivity(GroupManagementMainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(groups).getNextStartedActivity();
        GroupManagementMainActivity range = Robolectric.buildActivity(GroupManagementMainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView members = (ListView) ((ViewGroup) ((ViewGroup) range.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);

        assertEquals(List.of("|Customer service", "Customer service accounts|Sales", "C|Chen Jing", "Z|Zhao Lei"), titlesAndHeaders(members));

        button(members.getAdapter().getView(2, null, members)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("|Customer service", "Customer service accounts|Sales", "Z|Zhao Lei"), titlesAndHeaders(members));
    }

    @Test
    public void anInnerServiceConversationListsItsMembersThroughTheServicesAdapter() {
        GrandProfileService.getService().AutoLogin();
        com.tencent.wework.msg.controller.GroupMemberActivity service = Robolectric.buildActivity(com.tencent.wework.msg.controller.GroupMemberActivity.class,
                com.tencent.wework.msg.controller.GroupMemberActivity.obtainIntent(RuntimeEnvironment.getApplication(), 10009L, 1)).setup().get();
        ListView members = (ListView) ((ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(unnamed.InnerCustomerServiceConversationMemberListAdapter.class, members.getAdapter().getClass());
        assertEquals(2, members.getAdapter().getCount());

        com.tencent.wework.msg.controller.GroupMemberActivity chat = Robolectric.buildActivity(com.tencent.wework.msg.controller.GroupMemberActivity.class,
                com.tencent.wework.msg.controller.GroupMemberActivity.obtainIntent(RuntimeEnvironment.getApplication(), 10001L, 1)).setup().get();
        ListView plain = (ListView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(unnamed.ConversationMemberListAdapter.class, plain.getAdapter().getClass());
    }
}
