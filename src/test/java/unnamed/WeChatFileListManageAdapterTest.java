package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.WxFileBackupService;
import com.tencent.wework.msg.model.WeChatFileListManageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatFileListManageAdapterTest {

    @Test
    public void backedUpFilesListInTheSortTheUserKeepsForNextTime() {
        GrandProfileService.getService().AutoLogin();
        final List<WeChatFileListManageItem> items = new ArrayList<>();
        WxFileBackupService.getService().GetFileList((err, binary, numbers, names, md5s, storeIds, records) -> {
            for (int i = 0; i < records.length; i++) {
                WeChatFileListManageItem item = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(numbers[i][0]));
                item.mFileSize = numbers[i][2];
                item.fillFromRecordData(records[i]);
                items.add(item);
            }
        });

        WeChatFileListNoMoreAdapter adapter = new WeChatFileListNoMoreAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.updateData(items);
        // By name, ascending, until the user picks another sort.
        assertEquals("Harbour map.png", adapter.getItemAt(0).getFileName());
        adapter.setSortType(1, false);
        assertEquals("Supplier price list.pdf", adapter.getItemAt(0).getFileName());

        WeChatFileListManageAdapter next = new WeChatFileListManageAdapter(RuntimeEnvironment.getApplication(), null);
        next.updateData(items);
        assertEquals("Supplier price list.pdf", next.getItemAt(0).getFileName());
        // The list that only shows the files offers no actions on them.
        ViewGroup row = (ViewGroup) adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(View.GONE, row.getChildAt(row.getChildCount() - 1).getVisibility());
    }
}
