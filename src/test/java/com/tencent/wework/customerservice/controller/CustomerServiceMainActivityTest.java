package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceMainActivityTest {

    @Test
    public void theMainPageShowsTheEnterprisesServices() {
        GrandProfileService.getService().AutoLogin();
        CustomerServiceMainActivity activity = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                CustomerServiceMainActivity.obtainIntent(RuntimeEnvironment.getApplication(), 0L)).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals(2, page.getChildCount());
        assertEquals("Harbour service desk\nQuestions about orders, quotes and deliveries",
                ((TextView) page.getChildAt(1)).getText().toString());
    }
}
