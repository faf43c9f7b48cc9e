package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
