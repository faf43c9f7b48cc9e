package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.qydisk.controller.zone.SpaceEditableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpaceMemberAdapterTest {

    @Test
    public void aSpacesMembersAreListedUnderTheirInitialsWithTheirJobs() {
        GrandProfileService.getService().AutoLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEditableActivity.class)
                .putExtra("extra_space_id", "s-100");
        SpaceEditableActivity activity = Robolectric.buildActivity(SpaceEditableActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView) {
                rows.add("#" + ((TextView) row).getText());
            } else {
                rows.add(((TextView) row.findViewById(R.id.contact_title_state)).getText().toString());
            }
        }
        assertEquals(java.util.Arrays.asList("#C", "Sales manager", "#L", "Developer"), rows);
    }
}
