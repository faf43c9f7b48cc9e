package com.tencent.wework.enterprise.mail.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.MailMessageListAdapter;
import unnamed.R;

/**
 * The mails of the mail app's conversation that its intent names ("conversationId"; the mail tip
 * it was opened from and where from go along), a row a mail.
 */
public class MailListActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.mail_folder_inbox);
        layout.addView(title);
        ListView list = new ListView(this);
        list.setId(com.tencent.wework.R.id.mail_message_list);
        MailMessageListAdapter adapter = new MailMessageListAdapter(this, getIntent().getLongExtra("conversationId", 0L));
        list.setAdapter(adapter);
        layout.addView(list);
        setContentView(layout);
        adapter.loadMore(null);
    }
}
