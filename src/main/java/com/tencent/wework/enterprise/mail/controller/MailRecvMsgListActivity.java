package com.tencent.wework.enterprise.mail.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.MailService;
import com.tencent.wework.foundation.model.Mail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/** The mails the user received: the inbox as the mail server keeps it, a row a mail (sender: subject). */
public class MailRecvMsgListActivity extends SuperActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MailRecvMsgListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (Mail mail : MailService.getService().GetInboxMails()) {
            rows.add(new String(mail.getInfo().from.name, StandardCharsets.UTF_8) + ": "
                    + new String(mail.getInfo().subject, StandardCharsets.UTF_8));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.mail_folder_inbox);
        layout.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        layout.addView(list);
        setContentView(layout);
    }
}
