package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.qydisk.controller.QyDiskFileDownloadActivity;
import com.tencent.wework.setting.controller.SettingStorageCleanActivity;
import com.tencent.wework.setting.views.SettingStorageCleanFileListItemView;
import com.tencent.wework.setting.views.SettingStorageCleanImageListItemView;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanHelperTest {

    /** Runs the main looper while the scan and the clean work in the background, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView list(SettingStorageCleanActivity screen, int id) {
        ListView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void aDownloadedDiskFileIsListedAndDeletingItEmptiesTheList() throws Exception {
        GrandProfileService.getService().AutoLogin();
        // The disk's "Harbour order quote.xlsx" is downloaded, as its row in "Sales shared" does.
        Robolectric.buildActivity(QyDiskFileDownloadActivity.class,
                QyDiskFileDownloadActivity.createIntent(ResourceUtils.appContext, "f-301", 48213, 2)).setup();
        String path = IFileDownload.get().getDownloadFilePath("f-301", "Harbour order quote.xlsx");
        assertTrue(new File(path).isFile());

        SettingStorageCleanActivity screen = Robolectric.buildActivity(SettingStorageCleanActivity.class).setup().get();
        await(() -> list(screen, R.id.storage_clean_kinds).getCount() == 1);
        ListView kinds = list(screen, R.id.storage_clean_kinds);
        ArrayList<View> found = new ArrayList<>();
        kinds.getChildAt(0).findViewsWithText(found, "Disk files", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.clear();
        kinds.getChildAt(0).findViewsWithText(found, "47.1KB", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("47.1KB", ((android.widget.TextView) found.get(0)).getText().toString());

        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ListView files = list(screen, R.id.storage_clean_files);
        assertEquals(1, files.getCount());
        assertEquals(0, list(screen, R.id.storage_clean_images).getCount());
        SettingStorageCleanFileListItemView row = (SettingStorageCleanFileListItemView) files.getChildAt(0);
        found.clear();
        row.findViewsWithText(found, "Harbour order quote.xlsx", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        files.performItemClick(row, 0, 0);
        screen.findViewById(R.id.storage_clean_delete).performClick();
        await(() -> list(screen, R.id.storage_clean_kinds).getCount() == 0);
        assertEquals(0, list(screen, R.id.storage_clean_files).getCount());
        assertFalse(new File(path).exists());
    }

    @Test
    public void aKeptPictureOpensInTheImageViewerAndOnceCheckedIsDeleted() throws Exception {
        GrandProfileService.getService().AutoLogin();
        // Zhao Lei's picture in "Mobile team", kept in the message pictures' cache.
        WwRichmessage.FileMessage picture = new WwRichmessage.FileMessage();
        picture.fileId = "img-harbour".getBytes(StandardCharsets.UTF_8);
        picture.size = 2048;
        MessageServer.get().send(10002L, 1688850000000003L, 14, Base64.getEncoder().encodeToString(MessageNano.toByteArray(picture)), 0);
        File kept = new File(ImageLoader.getImageCachePath("imagemsg"), Md5Hasher.computeMd5("img-harbour") + "_0");
        Files.write(kept.toPath(), new byte[2048]);

        SettingStorageCleanActivity screen = Robolectric.buildActivity(SettingStorageCleanActivity.class).setup().get();
        await(() -> list(screen, R.id.storage_clean_kinds).getCount() == 1);
        ListView kinds = list(screen, R.id.storage_clean_kinds);
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ListView images = list(screen, R.id.storage_clean_images);
        assertEquals(1, images.getCount());

        images.performItemClick(images.getChildAt(0), 0, 0);
        Intent viewerIntent = shadowOf(screen).getNextStartedActivity();
        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class, viewerIntent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.image_viewer_pager);
        StorageCleanFileItem shown = (StorageCleanFileItem) ((ImageViewPagerAdapter) pager.getAdapter()).getMediaItem(0);
        assertEquals("img-harbour", shown.getFileId());

        ((SettingStorageCleanImageListItemView) list(screen, R.id.storage_clean_images).getChildAt(0)).getChildAt(1).performClick();
        screen.findViewById(R.id.storage_clean_delete).performClick();
        await(() -> list(screen, R.id.storage_clean_kinds).getCount() == 0);
        assertFalse(kept.exists());
    }
}
