package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** The attachment picker's limit, and the files it takes from the system's document picker. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentPickerHelperTest {

    @Test
    public void atTheLimitTheUserIsToldAndNoPickerOpens() {
        GrandProfileService.getService().AutoLogin();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        AttachmentPickerHelper helper = new AttachmentPickerHelper(activity, 1, false, null, count -> { });
        List<AttachItem> picked = new ArrayList<>();
        picked.add(new AttachmentAdapter.FileItem("file:///sdcard/a.png", "a.png", 10));
        helper.bindData(picked);

        helper.onAddNewItemClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFileOfTheDocumentPickerIsAddedWithItsSize() {
        assertEquals(5, pickReport(1).getItems().get(0).getSize());
    }

    @Test
    public void aLocalFileOfTheDocumentPickerIsSentWithItsSize() throws Exception {
        WwMessage.Message sent = WwMessage.Message.parseFrom(pickReport(2).getAttachmentBytesList()[0]);
        assertEquals(5, WwRichmessage.FileMessage.parseFrom(sent.content).size);
    }

    /** Picks the document "report.pdf" (5 bytes) from the chooser's source at the index. */
    private static AttachmentPickerHelper pickReport(int source) {
        GrandProfileService.getService().AutoLogin();
        Uri report = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Freport.pdf");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(report, new ByteArrayInputStream("quote".getBytes()));
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        AttachmentPickerHelper helper = new AttachmentPickerHelper(activity, 9, true, null, count -> { });
        helper.onAddNewItemClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(source);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(report));
        return helper;
    }
}
