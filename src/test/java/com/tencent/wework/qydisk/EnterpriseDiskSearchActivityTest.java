package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskSearchActivityTest {

    private static RecyclerView search(EnterpriseDiskSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.disk_search_input)).setText(keyword);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.disk_search_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void typingAKeywordListsTheDiskFileWhoseNameHoldsIt() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskSearchActivity activity = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class).setup().get();

        RecyclerView list = search(activity, "QUOTE");

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Harbour order quote.xlsx", ((TextView) row.findViewById(R.id.bze)).getText().toString());
        assertEquals("In Sales shared, ", ((TextView) row.findViewById(R.id.bzi)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.jh).getVisibility());
    }

    @Test
    public void aFileOfAReadOnlySpaceOpensNoMenuWhereAManagedSpacesFileDoes() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskSearchActivity activity = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class).setup().get();

        View readOnly = search(activity, "checklist").getChildAt(0);
        assertEquals(View.GONE, readOnly.findViewById(R.id.jh).getVisibility());
        readOnly.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        search(activity, "quote").getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFolderFoundWhileBrowsingOpensThatFolder() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskSearchActivity activity = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class).setup().get();

        View folder = search(activity, "chats").getChildAt(0);
        assertEquals("Saved from chats", ((TextView) folder.findViewById(R.id.tv_main)).getText().toString());
        assertEquals("Sales shared", ((TextView) folder.findViewById(R.id.tv_desc_info)).getText().toString());
        folder.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(QyDiskFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("f-300", opened.getStringExtra("extra_folder_id"));
    }

    /** A call's "Share a document" from the disk: the chooser opens in the caller's scene with its limits, and the file chosen there reaches the caller. */
    @Test
    public void theDiskChooserOpensInTheCallersSceneAndTheFileChosenReachesTheCaller() {
        GrandProfileService.getService().AutoLogin();
        com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params params = new com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params();
        params.fileTypes = "xlsx/pdf";
        params.sizeLimitEnabled = true;
        params.sizeLimit = 1024;
        unnamed.FileSelectCallback callback = new unnamed.FileSelectCallback();
        java.util.List<unnamed.MessageFileItem> heard = new java.util.ArrayList<>();
        callback.done(heard::addAll);

        Intent intent = com.tencent.wework.qydisk.api.IQyDisk.get().obtainIntentForChooseFile(8, callback, params);
        EnterpriseDiskSearchActivity chooser = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class, intent).setup().get();
        assertEquals(8, chooser.getSceneType());
        assertEquals(1024, chooser.getDiskParams().sizeLimit);

        // The file chosen, as the chooser's row builds it and hands it on.
        java.util.List<unnamed.MessageFileItem> built = new java.util.ArrayList<>();
        QyDiskService.getService().SearchFile("quote", (errCode, errMsg, files) ->
                unnamed.CloudDiskForwardManager.buildForwardMessage(chooser, unnamed.QyDiskFile.fromFileInfo(files[0]), false,
                        (code, text, items) -> built.addAll(items)));
        shadowOf(Looper.getMainLooper()).idle();
        chooser.getSelectCallback().onCallback(chooser, built.get(0));
        assertEquals(1, heard.size());
        assertEquals("Harbour order quote.xlsx", heard.get(0).getName());
    }
}
