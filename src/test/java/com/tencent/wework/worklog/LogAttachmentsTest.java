package com.tencent.wework.worklog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.enterprise.worklog.controller.LogEditActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The attachments of a work log being written: picked through the sources' chooser. */
@RunWith(RobolectricTestRunner.class)
public class LogAttachmentsTest {

    @Test
    public void aPictureChosenFromThePhotosSourceBecomesAnAttachment() {
        GrandProfileService.getService().AutoLogin();
        LogEditActivity screen = Robolectric.buildActivity(LogEditActivity.class, LogEditActivity.createIntent(false)).setup().get();

        screen.findViewById(com.tencent.wework.R.id.log_edit_add_attachment).performClick();
        // several sources: the chooser offers them, the photos first
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Photos", chooser.getListView().getAdapter().getItem(0));
        chooser.getListView().performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/report.png")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", ((TextView) screen.findViewById(com.tencent.wework.R.id.log_edit_attachment_count)).getText().toString());
        assertEquals(1, IWorkLog.get().AttactmentHelper_getAttachmentBytesList().length);
    }
}
