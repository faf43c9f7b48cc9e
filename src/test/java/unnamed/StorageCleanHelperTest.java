package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.setting.views.SettingStorageCleanFileListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanHelperTest {

    @Test
    public void theDownloadedDiskFileIsListedAmongFilesAndCleaningDeletesItAndReportsItsSize() throws Exception {
        GrandProfileService.getService().AutoLogin();
        // The disk's "Harbour order quote.xlsx" (store-301, 48213 bytes) is downloaded.
        String path = IFileDownload.get().getDownloadFilePath("store-301", "Harbour order quote.xlsx");
        assertTrue(FileUtil.writeFile(path, new byte[48213]));

        StorageCleanHelper helper = StorageCleanHelper.getInstance();
        AtomicBoolean scanned = new AtomicBoolean();
        helper.addCallback((what, arg1, arg2, obj1, obj2) -> scanned.set(what == 100));
        helper.initData();
        for (int i = 0; i < 200 && !scanned.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        List<ConversationCleanItem> rows = helper.getConversationItems();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isCloudDisk());
        assertEquals(48213, rows.get(0).getSize());

        List<StorageCleanHelper.StorageCleanItem> items = helper.getItemsByConversation(StorageCleanHelper.getCloudDiskConversationId());
        // The file list shows the disk file; the picture list leaves it out.
        StorageCleanFileAdapter files = new StorageCleanFileAdapter(RuntimeEnvironment.getApplication(), null);
        files.setData(items);
        assertEquals(1, files.getCount());
        assertTrue(files.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())) instanceof SettingStorageCleanFileListItemView);
        StorageCleanImageAdapter images = new StorageCleanImageAdapter(RuntimeEnvironment.getApplication(), null);
        images.setData(items);
        assertEquals(0, images.getCount());

        Set<StorageCleanHelper.StorageCleanItem> chosen = new HashSet<>(items);
        Set<StorageCleanHelper.StorageCleanItem> cleared = helper.clearStorage(chosen, false);

        assertFalse(new File(path).exists());
        assertEquals(48213, StorageCleanHelper.sumItemSizes(cleared));
        helper.removeItems(cleared);
        assertTrue(helper.getConversationItems().isEmpty());
    }
}
