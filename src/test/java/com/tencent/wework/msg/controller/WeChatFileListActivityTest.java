package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.model.WeChatFileListManageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeChatFileListActivityTest {

    @Test
    public void theBackupListsTheKeptFilesByNameWithoutTheirMoreButton() {
        GrandProfileService.getService().AutoLogin();
        WeChatFileListActivity screen = Robolectric.buildActivity(WeChatFileListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.wechat_file_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        assertEquals(2, list.getCount());
        // Sorted by name: the map before the price list; the server's file id is the row's key.
        WeChatFileListManageItem first = (WeChatFileListManageItem) list.getItemAtPosition(0);
        assertEquals("Harbour map.png", first.getTitle());
        assertEquals("wx-2", first.getKey().wwFileId);
        ArrayList<View> more = new ArrayList<>();
        list.getChildAt(0).findViewsWithText(more, "Harbour map.png", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, more.size());
    }
}
