package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.qydisk.EnterpriseDiskMainActivity;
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

    private static RecyclerView spaces(EnterpriseDiskMainActivity disk) {
        ViewGroup content = (ViewGroup) ((ViewGroup) disk.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView rows = (RecyclerView) content.getChildAt(content.getChildCount() - 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        return rows;
    }

    /** The titles of the space rows, in order. */
    private static List<String> titles(EnterpriseDiskMainActivity disk) {
        List<String> titles = new ArrayList<>();
        RecyclerView rows = spaces(disk);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.space_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps the Create space row, types the name into the form and creates; the result goes back to the list. */
    private static void create(EnterpriseDiskMainActivity disk, String name) {
        RecyclerView rows = spaces(disk);
        View createRow = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Create space", ((TextView) createRow.findViewById(R.id.create_space_find_view_by_id_2)).getText().toString());
        createRow.performClick();
        ShadowActivity.IntentForResult started = shadowOf(disk).getNextStartedActivityForResult();
        SpaceCreateActivity form = Robolectric.buildActivity(SpaceCreateActivity.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.space_create_name)).setText(name);
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.space_create_name).getParent();
        fields.getChildAt(1).performClick();
        shadowOf(disk).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void aSpaceCreatedFromTheCreateRowIsListedAndAnEmptyNameMakesANamelessOne() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskMainActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class).setup().get();
        List<String> before = titles(disk);

        create(disk, "Quarterly reports");
        List<String> after = titles(disk);
        assertEquals(before.size() + 1, after.size());
        assertEquals("Quarterly reports", after.get(after.size() - 1));

        // The form does not check the name: an empty one makes a space without a name.
        create(disk, "");
        after = titles(disk);
        assertEquals(before.size() + 2, after.size());
        assertEquals("", after.get(after.size() - 1));
    }
}
