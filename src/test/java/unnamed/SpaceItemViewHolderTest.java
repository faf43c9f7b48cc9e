package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.qydisk.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SpaceItemViewHolderTest {

    private static FileViewHolderBase bound(EnterpriseDiskSearchActivity search, String spaceId) {
        SpaceListItem item = new SpaceListItem(spaceId);
        QyDiskService.getService().GetSpaceById(spaceId, (err, msg, infos) -> item.setSpaceItem(infos[0]));
        FileViewHolderBase holder = (FileViewHolderBase) item.createViewHolder(new FrameLayout(search));
        holder.setActivity(search);
        holder.bind(item);
        return holder;
    }

    @Test
    public void savingFromTheSearchSkipsATurnedOffSpaceAndOpensAnOpenOne() {
        GrandProfileService.getService().AutoLogin();
        Intent save = EnterpriseDiskMainActivity.Companion.createLocalFileIntent(RuntimeEnvironment.getApplication(), "/sdcard/a.txt", "a.txt")
                .setClass(RuntimeEnvironment.getApplication(), EnterpriseDiskSearchActivity.class);
        EnterpriseDiskSearchActivity search = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class, save).setup().get();

        View off = bound(search, "s-400").itemView;
        assertEquals("Old projects", ((TextView) off.findViewById(R.id.space_title)).getText().toString());
        assertFalse(off.isEnabled());
        off.performClick();
        assertNull(shadowOf(search).getNextStartedActivityForResult());

        bound(search, "s-300").itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(261, started.requestCode);
        assertEquals(QyDiskFragmentActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
