package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.CustomerMessageService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CustomerModel;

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

    /** The title, then each of the enterprise's services: its name and what it answers. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.customer_service_join_main_title);
        title.setTextSize(20);
        root.addView(title);
        CustomerMessageService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCustomerMessageService();
        for (User user : service.GetInnerCustomerList(true)) {
            TextView row = new TextView(this);
            row.setTextSize(16);
            row.setPadding(0, 16, 0, 16);
            String description = "";
            try {
                CustomerModel.FwIdInfo info = CustomerModel.FwIdInfo.parseFrom(service.GetInnerCustomerInfoById(user.getRemoteId()));
                description = info.profile == null ? "" : new String(info.profile.description, java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.io.IOException e) {
                // an unreadable profile shows the name alone
            }
            row.setText(description.isEmpty() ? user.getDisplayName() : getString(R.string.customer_service_join_service, user.getDisplayName(), description));
            root.addView(row);
        }
        setContentView(root);
    }
}
