package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.MessageListFileDownloadPreviewActivity;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** A conversation's file opened from its message: the preview page of the message list. */
@RunWith(RobolectricTestRunner.class)
public class MessageFilePreviewHelperTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void anIncomingFileOpensTheMessageListPreviewOfThatFile() {
        GrandProfileService.getService().AutoLogin();
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "plan.pdf".getBytes(StandardCharsets.UTF_8);
        file.size = 2048;
        MessageServer.get().send(TEAM, ZHAO_LEI, 7, Base64.getEncoder().encodeToString(MessageNano.toByteArray(file)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        BaseMessageItem2 arrived = items.get(items.size() - 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MessageFilePreviewHelper.previewFile(activity, false, arrived, null);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListFileDownloadPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(arrived.getContent().toString(), started.getStringExtra("extra_file_name"));
        assertEquals(arrived.getId(), started.getLongExtra("msgId", 0));
    }
}
