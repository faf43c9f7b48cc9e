package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.qydisk.controller.zone.SpaceCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateSpaceItemTest {

    @Test
    public void theCreateSpaceRowOpensTheFormThatAddsASpaceTheUserManages() {
        GrandProfileService.getService().AutoLogin();
        Activity disk = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSpaceViewHolder holder = (BaseSpaceViewHolder) new CreateSpaceItem().createViewHolder(new FrameLayout(disk));
        holder.setActivity(disk);
        holder.bind(new CreateSpaceItem());
        holder.itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(disk).getNextStartedActivityForResult();
        assertEquals(257, started.requestCode);

        SpaceCreateActivity form = Robolectric.buildActivity(SpaceCreateActivity.class, started.intent).setup().get();
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Quarterly reports");
        ((Button) fields.getChildAt(1)).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        final List<String> spaces = new ArrayList<>();
        QyDiskService.getService().GetSpaceList((err, msg, infos) -> {
            for (CloudDiskProto.SpaceInfo info : infos) {
                if ("Quarterly reports".equals(new String(info.name)) && info.members.entries.length == 1) {
                    spaces.add(new String(info.name));
                }
            }
        });
        assertEquals(1, spaces.size());
    }
}
