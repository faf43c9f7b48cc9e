package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.worklog.model.JournalEntryId;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwWorkflow;
import com.tencent.wework.standin.FileServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The work log's templates and logs come from the stand-in's data through WorkLogConfig, and a
 * log's file attachment is shown by AttachmentAdapter, its picture loaded by the URI of its file id.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkLogAttachmentTest {

    @After
    public void tearDown() {
        AttachmentAdapter.fileUrlEnabled = false;
    }

    @Test
    public void theWeeklyTemplateIsFetchedFromTheEnterprisesTemplates() {
        List<String> names = new ArrayList<>();
        new CommAppListFetcher().loadCommAppList(40000001, new CommAppListFetcher.OnCommAppListCallback() {
            @Override
            public void onSuccess(WwWorkflow.CommAppList app) {
                names.add(StringUtils.asString(app.name));
            }

            @Override
            public void onError() {
                names.add("error");
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Weekly report"), names);
    }

    @Test
    public void aLogOpenedFromTheReportersListIsLoadedFromTheEnterprisesLogs() {
        List<String> loaded = new ArrayList<>();
        WorkLogConfig.getInstance().getJournalEntry(new JournalEntryId(0, 80001, 0L, 0L), new WorkLogConfig.EntryLoadListener() {
            @Override
            public void onEntryCached(WwJournal.JournalEntry entry, boolean fromCache) {
            }

            @Override
            public void onEntryLoaded(WwJournal.JournalEntry entry) {
                loaded.add(new String(entry.content));
            }

            @Override
            public void onError(int errorCode) {
                loaded.add("error " + errorCode);
            }

            @Override
            public void onStart() {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Fixed the crash on the login screen; reviewed the release notes."), loaded);
    }

    @Test
    public void aFileAttachmentsPictureLoadsFromItsFileId() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String fileId = FileServer.upload("scan.bin", png.toByteArray());
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "scan.bin".getBytes();
        file.fileId = fileId.getBytes();
        file.size = png.size();
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = 8;
        message.content = MessageNano.toByteArray(file);
        WwJournal.JounalAttach attach = new WwJournal.JounalAttach();
        attach.type = 2;
        attach.content = MessageNano.toByteArray(message);

        AttachmentAdapter.fileUrlEnabled = true;
        AttachmentAdapter adapter = new AttachmentAdapter(false);
        adapter.setItems(new AttachItem[] {WorkLogUtils.toFileItem(attach)});
        assertEquals(1, adapter.getUrlList().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
        ImageView thumbnail = (ImageView) rv.getChildAt(0);
        for (int i = 0; i < 50 && width(thumbnail) != 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, width(thumbnail));
    }

    private static int width(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }
}
