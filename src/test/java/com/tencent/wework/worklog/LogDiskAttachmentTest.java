package com.tencent.wework.worklog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.enterprise.worklog.controller.LogEditActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.qydisk.controller.DiskFilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** A file of the enterprise disk attached to a work log, then deleted from its preview. */
@RunWith(RobolectricTestRunner.class)
public class LogDiskAttachmentTest {

    @Test
    public void aDiskFileAttachedAndDeletedFromItsPreviewLeavesNoAttachment() {
        GrandProfileService.getService().AutoLogin();
        LogEditActivity screen = Robolectric.buildActivity(LogEditActivity.class, LogEditActivity.createIntent(false)).setup().get();
        screen.findViewById(com.tencent.wework.R.id.log_edit_add_attachment).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sources = chooser.getListView();
        int last = sources.getAdapter().getCount() - 1;
        assertEquals("Enterprise disk", sources.getAdapter().getItem(last));
        sources.performItemClick(null, last, last);

        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        DiskFilePickerActivity picker = Robolectric.buildActivity(DiskFilePickerActivity.class, pick).setup().get();
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Harbour order quote.xlsx", files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);
        shadow.receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView count = screen.findViewById(com.tencent.wework.R.id.log_edit_attachment_count);
        assertEquals("1", count.getText().toString());

        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        Intent preview = shadow.getNextStartedActivityForResult().intent;
        FileDownloadPreviewActivity previewScreen = Robolectric.buildActivity(FileDownloadPreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(com.tencent.wework.R.id.file_preview_delete).performClick();
        shadow.receiveResult(preview, Activity.RESULT_OK, Shadows.shadowOf(previewScreen).getResultIntent());

        assertEquals("0", count.getText().toString());
        assertEquals(0, IWorkLog.get().AttactmentHelper_getDataList().size());
    }
}
