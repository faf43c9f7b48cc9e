package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.model.WeChatFileListManageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBackupListEngineTest {

    @Test
    public void theBackedUpFilesListAndADeletedOneIsGone() {
        GrandProfileService.getService().AutoLogin();
        final List<WeChatFileListManageItem> listed = new ArrayList<>();
        FileBackupListEngine.getInstance().getFileList((err, items) -> listed.addAll(items));
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, listed.size());
        WeChatFileListManageItem priceList = "Supplier price list.pdf".equals(listed.get(0).getFileName()) ? listed.get(0) : listed.get(1);

        final List<WeChatFileListManageItem> left = new ArrayList<>();
        FileBackupListEngine.getInstance().deleteFiles(Collections.singletonList(priceList), (err, items) -> left.addAll(items));
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, left.size());
        assertEquals("Harbour map.png", left.get(0).getFileName());
    }
}
