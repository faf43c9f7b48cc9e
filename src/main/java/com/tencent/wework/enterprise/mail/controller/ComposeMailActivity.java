package com.tencent.wework.enterprise.mail.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.MailService;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.pb.WwMail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContactPickerDialog;
import unnamed.ContactSearchAdapter;
import unnamed.EmailContact;

/**
 * Writing a mail ("extra_key_mail", filled by the caller): its receivers' addresses (comma
 * separated), subject and content; sending it hands it to the mail server and closes the screen.
 * The directory's mail contacts are listed under the fields (ContactSearchAdapter): a row adds its
 * address to the receivers; "Choose" opens the picker (ContactPickerDialog), whose contact is added
 * on confirm.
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
        final List<EmailContact> contacts = mailContacts();
        Button choose = new Button(this);
        choose.setId(android.R.id.button1);
        choose.setText("Choose");
        choose.setOnClickListener(view -> {
            ContactPickerDialog picker = new ContactPickerDialog(this, contacts, new EmailContact("", ""));
            picker.setListener(contact -> addReceiver(toView, contact));
            picker.show();
        });
        layout.addView(choose);
        final ContactSearchAdapter adapter = new ContactSearchAdapter(this);
        adapter.setContacts(contacts);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> addReceiver(toView, adapter.getContact(position)));
        layout.addView(list);
        setContentView(layout);
    }

    /** The mail contacts: the directory's users that have a mail address. */
    private static List<EmailContact> mailContacts() {
        List<EmailContact> contacts = new ArrayList<>();
        MailService.getService().SearchContactsByEmail("@", (errorCode, found) -> {
            for (int i = 0; found != null && i < found.length; i++) {
                contacts.add(new EmailContact(text(found[i].nick), text(found[i].emails[0])));
            }
        });
        return contacts;
    }

    private static void addReceiver(EditText toView, EmailContact contact) {
        if (contact == null || contact.email == null || contact.email.isEmpty()) {
            return;
        }
        String to = toView.getText().toString().trim();
        toView.setText(to.isEmpty() ? contact.email : to + ", " + contact.email);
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
