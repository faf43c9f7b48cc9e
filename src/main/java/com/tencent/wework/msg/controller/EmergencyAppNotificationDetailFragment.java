package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.pb.WwEmergency;

import java.nio.charset.StandardCharsets;

import unnamed.EmergencyNotificationManager;

/**
 * The page of the emergency notification app, hosted by its app page (OpenApiDetailActivity): a
 * title, the app's name and description as its arguments carry them, and a notice to send (its
 * title and content; EmergencyNotificationManager sends it and the server's id is told below).
 */
public class EmergencyAppNotificationDetailFragment extends SuperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.emergency_app_notification_title);
        page.addView(title);
        Bundle arguments = getArguments();
        for (String key : new String[] {"extra_name", "extra_desc"}) {
            TextView line = new TextView(inflater.getContext());
            line.setText(arguments == null ? null : arguments.getString(key));
            page.addView(line);
        }
        final EditText noticeTitle = new EditText(inflater.getContext());
        noticeTitle.setId(R.id.emergency_notice_title);
        noticeTitle.setHint(R.string.emergency_notice_title_hint);
        page.addView(noticeTitle);
        final EditText noticeContent = new EditText(inflater.getContext());
        noticeContent.setId(R.id.emergency_notice_content);
        noticeContent.setHint(R.string.emergency_notice_content_hint);
        page.addView(noticeContent);
        final TextView result = new TextView(inflater.getContext());
        result.setId(R.id.emergency_notice_result);
        Button send = new Button(inflater.getContext());
        send.setId(R.id.emergency_notice_send);
        send.setText(R.string.emergency_notice_send);
        send.setOnClickListener(v -> {
            WwEmergency.EmergencyMsg message = new WwEmergency.EmergencyMsg();
            message.title = noticeTitle.getText().toString().getBytes(StandardCharsets.UTF_8);
            message.content = noticeContent.getText().toString();
            EmergencyNotificationManager.EmergencySender.INSTANCE.sendEmergencyMessage(message, new WwEmergency.UserAndDeptList(),
                    (errorCode, id, data) -> result.setText(errorCode == 0
                            ? getString(R.string.emergency_notice_sent, id) : getString(R.string.emergency_notice_failed)));
        });
        page.addView(send);
        page.addView(result);
        return page;
    }
}
