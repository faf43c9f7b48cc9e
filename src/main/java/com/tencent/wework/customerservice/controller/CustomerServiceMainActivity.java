package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.CustomerMessageService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CustomerModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.EnterpriseCustomerServerManageAdapter;
import unnamed.MemberItem2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The main page of the enterprise's customer service (its app), for the members who serve. */
public class CustomerServiceMainActivity extends Activity {

    private static final String EXTRA_APP_ID = "extra_app_id";

    public static Intent obtainIntent(Context context, long appId) {
        Intent intent = new Intent(context, CustomerServiceMainActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        return intent;
    }

    /**
     * The title, then the service's manage list: the enterprise's services (the fixed section),
     * each with what it answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.customer_service_main_title);
        title.setTextSize(20);
        root.addView(title);
        CustomerMessageService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCustomerMessageService();
        List<MemberItem2> items = new ArrayList<>();
        for (User user : service.GetInnerCustomerList(true)) {
            MemberItem2 item = new MemberItem2();
            item.setUser(user);
            item.setViewType(3);
            try {
                CustomerModel.FwIdInfo info = CustomerModel.FwIdInfo.parseFrom(service.GetInnerCustomerInfoById(user.getRemoteId()));
                item.setDescription(info.profile == null ? "" : new String(info.profile.description, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // an unreadable profile shows the name alone
            }
            items.add(item);
        }
        EnterpriseCustomerServerManageAdapter adapter = new EnterpriseCustomerServerManageAdapter(this, false);
        adapter.setData(items);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
    }
}
