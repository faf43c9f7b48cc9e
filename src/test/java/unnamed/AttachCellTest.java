package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprise.notification.common.cells.IndexType;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * AttachCell shows an attachment through ImageFileViewHolder: its name and size,
 * extra space below the last row only, and a tap on a favourite's file opens the file preview.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachCellTest {

    private static MessageFileItem message(Map<String, Object> answers) {
        return (MessageFileItem) Proxy.newProxyInstance(MessageFileItem.class.getClassLoader(),
                new Class<?>[] {MessageFileItem.class}, (proxy, method, args) -> {
                    if (answers.containsKey(method.getName())) {
                        return answers.get(method.getName());
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    if (type == boolean.class) return false;
                    return null;
                });
    }

    private static ItemViewHolder show(Activity activity, AttachCell cell) {
        ItemViewHolder holder = cell.createViewHolder(new FrameLayout(activity));
        cell.bindViewHolder(holder);
        return holder;
    }

    @Test
    public void fileMessageShowsNameAndSizeAndOnlyTheLastRowGetsSpaceBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "report.png".getBytes();
        file.size = 2048;
        AttachInfo info = new AttachInfo();
        info.message = message(Map.of("getContentType", 7, "getFileMessage", file, "getUrl", ""));
        info.setIndexType(IndexType.LAST);

        ItemViewHolder holder = show(activity, new AttachCell(info));

        assertEquals("report.png", ((TextView) holder.itemView.findViewById(R.id.item_scrap_file_name)).getText().toString());
        assertEquals(FileUtil.formatFileSize(2048), ((TextView) holder.itemView.findViewById(R.id.item_scrap_file_size)).getText().toString());
        assertEquals(ResourceUtils.dip2px(20f), ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin);

        info.setIndexType(IndexType.UNSPECIFIED);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) show(activity, new AttachCell(info)).itemView.getLayoutParams()).bottomMargin);
    }

    @Test
    public void tapOnAFavouritesFileOpensTheFilePreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachInfo info = new AttachInfo();
        info.message = message(Map.of("getContentType", 8, "getFileName", "plan.doc", "getFileSize", 0L));

        ItemViewHolder holder = show(activity, new AttachCell(info));
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.item_scrap_file_size)).getText().toString());
        holder.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDownloadPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("plan.doc", started.getStringExtra(FileDownloadPreviewActivity.EXTRA_FILE_NAME));
    }

    @Test
    public void theFilePreviewIsToldTheFilesIdAndSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachInfo info = new AttachInfo();
        info.message = message(Map.of("getContentType", 8, "getFileName", "plan.doc", "getFileId", "f-7", "getFileSize", 2048L));

        show(activity, new AttachCell(info)).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("f-7", started.getStringExtra("extra_file_id"));
        assertEquals(2048L, started.getLongExtra("extra_file_size", 0L));
        assertEquals(0L, started.getLongExtra("extra_vid", -1L));
    }
}
