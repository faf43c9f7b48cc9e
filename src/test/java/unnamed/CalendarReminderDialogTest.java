package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.todo.controller.CalendarEventDetailActivity;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The calendar's reminder dialog, as the app shows it on an activity (IEnterprise). */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderDialogTest {

    private static String createEvent(String subject, long start) {
        WwCalendar.CalOccurrence occurrence = CalendarManager.Companion.buildOccurrence(
                start, start + 3600000L, subject, "", "Room 1", 0, 900, true);
        String[] scheduleId = new String[1];
        CalendarService.getService().updateEvent(MessageNano.toByteArray(occurrence), 2, (code, data) -> {
            try {
                scheduleId[0] = ByteStringUtil.bytesToString(CalendarCgi.ScheduleDetail.parseFrom(data).scheduleId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return scheduleId[0];
    }

    @Test
    public void aDueReminderIsShownAndViewingItMarksItAndOpensTheEvent() {
        long start = System.currentTimeMillis() + 5 * 60000L;
        createEvent("Standup", start);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IEnterprise.get().CalendarNotificationManager_showDialog(activity);
        Dialog dialog = awaitDialog();
        assertTrue(dialog.isShowing());
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class, null);
        assertEquals(1, list.getAdapter().getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("Standup", ((TextView) row.getChildAt(0)).getText().toString());
        String when = new SimpleDateFormat("HH:mm").format(new Date(start));
        assertTrue(((TextView) row.getChildAt(1)).getText().toString().endsWith(when + "  Room 1"));

        find(dialog.getWindow().getDecorView(), Button.class, "View").performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarEventDetailActivity.class.getName(), next.getComponent().getClassName());
        CalendarEventDetailActivity detail = Robolectric.buildActivity(CalendarEventDetailActivity.class, next).setup().get();
        assertTrue(find(detail.getWindow().getDecorView(), TextView.class, "Standup") != null);

        // A viewed reminder rings no more.
        List<WwCalendar.CalReminder> rings = new ArrayList<>();
        CalendarOccurrenceManager.Companion.loadReminders((code, reminders) -> rings.addAll(reminders));
        assertEquals(List.of(), rings);
    }

    private static Dialog awaitDialog() {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
