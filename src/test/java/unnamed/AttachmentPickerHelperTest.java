package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.controller.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The attachment picker's limit. */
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
}
