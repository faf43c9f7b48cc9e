package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The bottom date picker: shown over the page at a date, answered with OK. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerHelperTest {

    @Test
    public void okAnswersWithThePickedDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<String> events = new ArrayList<>();
        DatePickerHelper helper = new DatePickerHelper(activity, root,
                (ok, picker) -> events.add(ok + " " + picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth()),
                picker -> events.add("changed"));
        helper.setDisplayCallback(new DatePickerHelper.DatePickerDisplayCallback() {
            @Override
            public void onPickerShow() {
                events.add("shown");
            }

            @Override
            public void onPickerHide() {
                events.add("hidden");
            }
        });
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 14);
        helper.showDate(day.getTimeInMillis());

        ViewGroup panel = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();

        assertEquals("[shown, true 2026-3-14, hidden]", events.toString());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
