package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DiskFileAdapter;

@RunWith(RobolectricTestRunner.class)
public class DiskFileListTest {

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static QyDiskFragmentActivity open(String folderId, EmListAdapterMode mode) {
        return Robolectric.buildActivity(QyDiskFragmentActivity.class,
                QyDiskFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), folderId, mode)).setup().get();
    }

    @Test
    public void aSpaceListsItsFilesAndATappedFolderOpens() {
        QyDiskFragmentActivity activity = open("s-100", EmListAdapterMode.NORMAL);
        DiskFileAdapter adapter = activity.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Saved from chats", adapter.getItemAt(0).getName());
        assertEquals("Harbour order quote.xlsx", adapter.getItemAt(1).getName());
        assertEquals(1, adapter.getFolderEndIndex());
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());

        adapter.onContentClick(0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QyDiskFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f-300", next.getStringExtra("extra_folder_id"));
    }

    @Test
    public void choosingWhereToMoveOffersOnlyFoldersThatCanTakeFiles() {
        DiskFileAdapter editable = open("s-100", EmListAdapterMode.FILE_MOVE).getAdapter();
        // The folder of documents saved from chats is the system's; a file is no folder.
        assertFalse(editable.isItemEnabled(editable.getItemAt(0)));
        assertFalse(editable.isItemEnabled(editable.getItemAt(1)));
    }
}
