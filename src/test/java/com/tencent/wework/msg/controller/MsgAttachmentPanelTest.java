package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The attachment panel of a conversation's screen, as its button opens it. */
@RunWith(RobolectricTestRunner.class)
public class MsgAttachmentPanelTest {

    @Test
    public void theButtonOpensThePanelWithWhatTheConversationOffers() {
        GrandProfileService.getService().AutoLogin();
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.startIntent(org.robolectric.RuntimeEnvironment.getApplication(), 10003L)).setup().get();

        screen.findViewById(com.tencent.wework.R.id.message_attachment_button).performClick();

        ViewGroup panel = screen.findViewById(com.tencent.wework.R.id.message_attachment_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // an RTX conversation offers only its whitelisted entries
        assertEquals(java.util.Arrays.asList("1", "3", "18"), texts(panel, new java.util.ArrayList<>()));
    }

    private static java.util.List<String> texts(View view, java.util.List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
