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
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationItem;
import unnamed.FuliMailCardHelper;
import unnamed.MailAttachmentSource;
import unnamed.MailMessageListAdapter;
import unnamed.OpenApiEngine;
import unnamed.R;

/**
 * The mails the user received: the mail app's conversation (a row a mail that came), then the
 * attachments of the received mails (name and size). Opening it checks the welfare mail card.
 */
public class MailRecvMsgListActivity extends SuperActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MailRecvMsgListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.mail_folder_inbox);
        layout.addView(title);
        Conversation mail = IConversation.get().getConversationService().GetCacheConversationByKey(ConversationItem.TYPE_APP, OpenApiEngine.APP_ID_MAIL);
        ListView list = new ListView(this);
        list.setId(com.tencent.wework.R.id.mail_message_list);
        if (mail != null && mail.getInfo() != null) {
            MailMessageListAdapter adapter = new MailMessageListAdapter(this, mail.getInfo().id);
            list.setAdapter(adapter);
            adapter.loadMore(null);
        }
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        ListView attachments = new ListView(this);
        attachments.setId(com.tencent.wework.R.id.mail_attachment_list);
        layout.addView(attachments, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        MailService.getService().getAllAttachmentMails((errorCode, mails) -> {
            List<String> rows = new ArrayList<>();
            for (Mail received : mails == null ? new Mail[0] : mails) {
                for (int i = 0; i < received.getInfo().attachList.length; i++) {
                    MailAttachmentSource source = new MailAttachmentSource(received, received.getInfo().attachList[i], i, 0, 0);
                    rows.add(getString(com.tencent.wework.R.string.mail_attachment_row, source.getTitle(), source.getFileSize()));
                }
            }
            attachments.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
        FuliMailCardHelper.checkAndJumpBindMailCard(this);
    }
}
