package com.tencent.wework.enterprise.mail.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.foundation.logic.MailService;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwMail;

import java.nio.charset.StandardCharsets;

/**
 * Writing a mail ("extra_key_mail", filled by the caller): its receivers' addresses (comma
 * separated), subject and content; sending it hands it to the mail server and closes the screen.
 */
public class ComposeMailActivity extends SuperActivity {

    private Mail mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mail = getIntent().getParcelableExtra("extra_key_mail");
        if (mail == null) {
            mail = MailService.getService().GetComposeMail();
        }
        WwMail.Mail info = mail.getInfo();
        StringBuilder to = new StringBuilder();
        for (WwMail.MailAddress address : info.toList) {
            to.append(to.length() > 0 ? ", " : "").append(text(address.address));
        }
        final EditText toView = field("To", to.toString());
        final EditText subjectView = field("Subject", text(info.subject));
        final EditText contentView = field("Content", text(info.content));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(view -> {
            java.util.List<WwMail.MailAddress> receivers = new java.util.ArrayList<>();
            for (String address : toView.getText().toString().split(",")) {
                if (!address.trim().isEmpty()) {
                    WwMail.MailAddress receiver = new WwMail.MailAddress();
                    receiver.address = address.trim().getBytes(StandardCharsets.UTF_8);
                    receivers.add(receiver);
                }
            }
            info.toList = receivers.toArray(new WwMail.MailAddress[0]);
            info.subject = subjectView.getText().toString().getBytes(StandardCharsets.UTF_8);
            info.content = contentView.getText().toString().getBytes(StandardCharsets.UTF_8);
            MailService.getService().SendMail(mail);
            setResult(RESULT_OK);
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(toView);
        layout.addView(subjectView);
        layout.addView(contentView);
        layout.addView(send);
        setContentView(layout);
    }

    private EditText field(String hint, String value) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setText(value);
        return field;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
