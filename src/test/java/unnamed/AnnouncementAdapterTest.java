package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.AnnouncementService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Announcement;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.setting.api.IAnnounceItem;
import com.tencent.wework.setting.views.AnnouncementListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementAdapterTest {

    @Test
    public void announcementsAreListedWithoutTheSpecialOnes() {
        GrandProfileService.getService().AutoLogin();
        final List<IAnnounceItem> items = new ArrayList<>();
        new AnnouncementService().GetAnnouncementList((code, list) -> {
            for (Announcement a : list) {
                items.add(new AnnounceEntry(a));
            }
        });
        WwAnnouncement.AnnouncementInfo special = new WwAnnouncement.AnnouncementInfo();
        special.type = 2;
        items.add(0, new AnnounceEntry(new Announcement(special)));

        AnnouncementAdapter adapter = new AnnouncementAdapter(RuntimeEnvironment.getApplication());
        adapter.setAnnouncements(items);

        assertEquals(items.size() - 1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals(AnnouncementListItemView.class, row.getClass());
        assertTrue(((TextView) ((AnnouncementListItemView) row).getChildAt(0)).getText().toString().endsWith("New pricing for harbour orders"));
    }
}
