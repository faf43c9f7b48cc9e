package com.tencent.wework.enterprise.mail.controller;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a mail's receivers among the directory's mail contacts. */
@RunWith(RobolectricTestRunner.class)
public class ComposeMailActivityTest {

    @Test
    public void aListedContactAndOnePickedInTheDialogBecomeReceivers() {
        GrandProfileService.getService().AutoLogin();
        ComposeMailActivity screen = Robolectric.buildActivity(ComposeMailActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EditText to = (EditText) ((android.view.ViewGroup) screen.findViewById(android.R.id.list).getParent()).getChildAt(0);
        to.setText("");

        ListView list = screen.findViewById(android.R.id.list);
        list.performItemClick(null, 1, 1);
        assertEquals("chen.jing@harbour.example", to.getText().toString());

        screen.findViewById(android.R.id.button1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.yh).performClick();
        assertEquals("chen.jing@harbour.example", to.getText().toString());

        screen.findViewById(android.R.id.button1).performClick();
        picker = ShadowDialog.getLatestDialog();
        ListView contacts = picker.findViewById(R.id.yp);
        contacts.performItemClick(null, 2, 2);
        picker.findViewById(R.id.yh).performClick();
        assertEquals("chen.jing@harbour.example, zhao.lei@harbour.example", to.getText().toString());
    }
}
