package com.tencent.wework.enterprise.mail.controller;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The mails the user received, as the mail app's conversation has them, and their attachments. */
@RunWith(RobolectricTestRunner.class)
public class MailRecvMsgListActivityTest {

    @Test
    public void theListShowsTheUsersMailsAndTheirAttachments() {
        GrandProfileService.getService().AutoLogin();
        MailRecvMsgListActivity screen = Robolectric.buildActivity(MailRecvMsgListActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        String mails = texts(screen.findViewById(R.id.mail_message_list));
        assertTrue(mails, mails.contains("Quarterly shipping schedule"));
        assertTrue(mails, mails.contains("Customs forms"));
        String attachments = texts(screen.findViewById(R.id.mail_attachment_list));
        assertTrue(attachments, attachments.contains("customs-forms.pdf (52000 bytes)"));
    }

    private static String texts(ListView list) {
        StringBuilder into = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), into);
        }
        return into.toString();
    }

    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
