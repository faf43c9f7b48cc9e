package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;

/**
 * The page of the emergency notification app, hosted by its app page (OpenApiDetailActivity): a
 * title, the app's name and description as its arguments carry them.
 */
public class EmergencyAppNotificationDetailFragment extends SuperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(com.tencent.wework.R.string.emergency_app_notification_title);
        page.addView(title);
        Bundle arguments = getArguments();
        for (String key : new String[] {"extra_name", "extra_desc"}) {
            TextView line = new TextView(inflater.getContext());
            line.setText(arguments == null ? null : arguments.getString(key));
            page.addView(line);
        }
        return page;
    }
}
