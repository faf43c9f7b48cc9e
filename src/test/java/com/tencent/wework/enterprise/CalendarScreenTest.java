package com.tencent.wework.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.calendar.views.DayNewSchduleView;
import com.tencent.wework.enterprise.todo.calendar.views.DayScheduleItemView;
import com.tencent.wework.enterprise.todo.calendar.views.SchduleRv;
import com.tencent.wework.enterprise.todo.calendar.views.WeekViewScheduleView;
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailActivity;
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookShareActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarEventDetailActivity;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.logic.CalendarProtocolService;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.controller.MessageListActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppointmentDateUtil;
import unnamed.CalendarConfig;
import unnamed.ConversationItem;
import unnamed.IntentFactory;

/**
 * The calendar as a user goes through it, from the workbench's Calendar app: from today back to the
 * data file's "Weekly sync".
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {

    @Test
    public void theDayOfWeeklySyncShowsItInTheWeekViewTheDayGridAndItsScheduleList() {
        CalendarActivity calendar = dayOfWeeklySync();
        assertNotNull(find(page(calendar), DayScheduleItemView.class, "Weekly sync"));
        // The grid's chosen cell is Weekly sync's day (11 Dec 2025 02:00 UTC), and counts its events.
        Calendar weeklySync = Calendar.getInstance();
        weeklySync.setTimeInMillis(1765418400000L);
        View chosen = selected(calendar.findViewById(R.id.calendar_day_grid));
        assertEquals(String.valueOf(weeklySync.get(Calendar.DAY_OF_MONTH)), texts(chosen).get(0));
        assertFalse(texts(chosen).get(2).isEmpty());
        calendar.findViewById(R.id.calendar_week_tab).performClick();
        idle();
        assertNotNull(find(calendar.findViewById(R.id.calendar_week_list), WeekViewScheduleView.class, "Weekly sync"));
        assertFalse(CalendarConfig.Companion.isMonthView());
    }

    @Test
    public void aDraggedDayGridComesToRestWithAWeeksRowAtItsTop() {
        CalendarActivity calendar = fromWorkbench();
        calendar.findViewById(R.id.calendar_day_tab).performClick();
        idle();
        RecyclerView grid = calendar.findViewById(R.id.calendar_day_grid);
        int row = grid.getChildAt(0).getHeight();
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500 - row * 12 / 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500 - row * 12 / 5, 0));
        idle();
        assertEquals(0, grid.getChildAt(0).getTop());
    }

    @Test
    public void weeklySyncOpensItsDetailWithItsAttendeesAndMailParticipants() {
        CalendarActivity calendar = dayOfWeeklySync();
        find(page(calendar), DayScheduleItemView.class, "Weekly sync").performClick();
        Activity detail = next(calendar, CalendarEventDetailActivity.class);
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Zhao Lei"));
        assertTrue(texts.contains("Sun Mei"));
        assertTrue(texts.contains("Ann Lee"));
        assertTrue(texts.contains("ann.lee@partner.example"));
    }

    @Test
    public void weeklySyncOpenedByItsScheduleIdRemindsBeforeItsStart() {
        GrandProfileService.getService().AutoLogin();
        Activity detail = Robolectric.buildActivity(CalendarEventDetailActivity.class,
                CalendarEventDetailActivity.createScheduleIntent("50001", "1688850000000001")).setup().get();
        idle();
        // 15 minutes before 11 Dec 2025 02:00 UTC
        String remindAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1765418400000L - 900000L));
        String shown = texts(detail.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Reminders\n" + remindAt));
    }

    @Test
    public void weeklySyncsAttendeesGetAGroupChatWithItsCreator() {
        GrandProfileService.getService().AutoLogin();
        CalendarActivity calendar = dayOfWeeklySync();
        find(page(calendar), DayScheduleItemView.class, "Weekly sync").performClick();
        Activity detail = next(calendar, CalendarEventDetailActivity.class);
        detail.findViewById(R.id.calendar_detail_group_chat).performClick();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        Conversation group = ConversationService.getService().getConversation(started.getLongExtra("extra_conversation_id", 0L));
        assertEquals(3, ConversationItem.getMemberCount(group));
    }

    @Test
    public void aNewEventIsSavedAndShowsOnItsDayButOneWithoutSubjectIsRefused() {
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class, workbenchIntent()).setup();
        CalendarActivity calendar = controller.get();
        calendar.findViewById(R.id.calendar_day_tab).performClick();
        calendar.findViewById(R.id.calendar_next).performClick();
        idle();
        find(page(calendar), DayNewSchduleView.class, null).performClick();
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        CalendarCreateActivity create = Robolectric.buildActivity(CalendarCreateActivity.class, intent).setup().get();

        create.findViewById(R.id.calendar_create_save).performClick();
        assertEquals(create.getString(R.string.calendar_create_no_subject), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.calendar_create_subject)).setText("Plan the offsite");
        create.findViewById(R.id.calendar_create_save).performClick();
        assertTrue(create.isFinishing());
        controller.pause();
        shadowOf(calendar).receiveResult(intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        controller.resume();
        idle();
        assertNotNull(find(page(calendar), DayScheduleItemView.class, "Plan the offsite"));
    }

    @Test
    public void anEventWrittenFromASharedTextStartsAtTheTimeTheTextNames() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
        params.calendarParam = new CalendarCreateFragment_Params(null, false, System.currentTimeMillis(), false, "我们明天下午3点开会", -1024L);
        IEnterprise.get().start_CalendarCreateActivity(from, params);
        next(from, CalendarCreateActivity.class).findViewById(R.id.calendar_create_save).performClick();

        Calendar tomorrowAtThree = Calendar.getInstance();
        tomorrowAtThree.add(Calendar.DAY_OF_MONTH, 1);
        tomorrowAtThree.set(Calendar.HOUR_OF_DAY, 15);
        tomorrowAtThree.set(Calendar.MINUTE, 0);
        tomorrowAtThree.set(Calendar.SECOND, 0);
        long start = tomorrowAtThree.getTimeInMillis() / 1000;
        List<String> subjects = new ArrayList<>();
        CalendarService.getService().getOccurrences(start, start, occurrences -> {
            for (WwCalendar.CalOccurrence occurrence : occurrences) {
                if (occurrence.starttime == start) {
                    subjects.add(new String(occurrence.event.subject, StandardCharsets.UTF_8));
                }
            }
        });
        assertEquals(List.of("我们明天下午3点开会"), subjects);

        // A lone day word before the time ("日程": agenda) leaves the time the text names.
        params.calendarParam = new CalendarCreateFragment_Params(null, false, System.currentTimeMillis(), false, "日程：明天下午3点开会", -1024L);
        IEnterprise.get().start_CalendarCreateActivity(from, params);
        List<String> shown = texts(next(from, CalendarCreateActivity.class).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(AppointmentDateUtil.instance.formatAppointmentRange(start * 1000, start * 1000 + 3600000L)));
    }

    @Test
    public void anEventsCalendarOpensItsDetailAndFromThereItsMembers() {
        CalendarActivity calendar = dayOfWeeklySync();
        find(page(calendar), DayScheduleItemView.class, "Release 2.4 code freeze").performClick();
        Activity detail = next(calendar, CalendarEventDetailActivity.class);
        assertEquals("Calendar: Mobile releases", ((TextView) detail.findViewById(R.id.calendar_detail_book)).getText().toString());
        detail.findViewById(R.id.calendar_detail_book).performClick();
        Activity page = next(detail, CalendarBookDetailActivity.class);
        assertEquals("Mobile releases", ((TextView) page.findViewById(R.id.calendar_book_detail_title)).getText().toString());
        assertTrue(texts(page.getWindow().getDecorView()).contains("Freezes and release days of the mobile apps"));
        page.findViewById(R.id.calendar_book_detail_members).performClick();
        Activity book = next(page, CalendarBookShareActivity.class);
        List<String> texts = texts(book.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Mobile releases"));
        assertTrue(texts.contains("Lin Wei"));
        assertTrue(texts.contains("Sun Mei"));
    }

    /** A mail account's event, as its reminder opens it: its calendar is the account's folder (CalendarFolderCallback). */
    @Test
    public void aMailEventsCalendarIsItsAccountsFolder() {
        List<WwCalendar.CalReminder> reminders = new ArrayList<>();
        CalendarProtocolService.getService().GetReminders(1765931400L, 1765931400L, list -> reminders.addAll(Arrays.asList(list)));
        Activity detail = Robolectric.buildActivity(CalendarEventDetailActivity.class, CalendarEventDetailActivity.createReminderIntent(
                MessageNano.toByteArray(reminders.get(0)), 1765933200000L, -1800)).setup().get();
        assertEquals("Calendar: Calendar", ((TextView) detail.findViewById(R.id.calendar_detail_book)).getText().toString());
        detail.findViewById(R.id.calendar_detail_book).performClick();
        Activity page = next(detail, CalendarBookDetailActivity.class);
        assertEquals("Calendar", ((TextView) page.findViewById(R.id.calendar_book_detail_title)).getText().toString());
    }

    private static CalendarActivity fromWorkbench() {
        return Robolectric.buildActivity(CalendarActivity.class, workbenchIntent()).setup().get();
    }

    /** The calendar's intent, as the workbench's Calendar app starts it. */
    private static Intent workbenchIntent() {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class, IntentFactory.createTabIntent(false, false, 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView apps = main.findViewById(R.id.main_workbench_list);
        View app = find(apps, TextView.class, "Calendar");
        for (int i = 0; app == null && i < 20; i++) {
            apps.scrollBy(0, apps.getHeight() / 2);
            app = find(apps, TextView.class, "Calendar");
        }
        while (!app.isClickable()) {
            app = (View) app.getParent();
        }
        app.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** From today, a week back at a time in the week view, then a day at a time in the day view. */
    private static CalendarActivity dayOfWeeklySync() {
        CalendarActivity calendar = fromWorkbench();
        calendar.findViewById(R.id.calendar_week_tab).performClick();
        idle();
        View weekList = calendar.findViewById(R.id.calendar_week_list);
        for (int i = 0; i < 200 && find(weekList, WeekViewScheduleView.class, "Weekly sync") == null; i++) {
            calendar.findViewById(R.id.calendar_prev).performClick();
            idle();
        }
        calendar.findViewById(R.id.calendar_day_tab).performClick();
        idle();
        for (int i = 0; i < 7 && find(page(calendar), DayScheduleItemView.class, "Weekly sync") == null; i++) {
            calendar.findViewById(R.id.calendar_prev).performClick();
            idle();
        }
        for (int i = 0; i < 14 && find(page(calendar), DayScheduleItemView.class, "Weekly sync") == null; i++) {
            calendar.findViewById(R.id.calendar_next).performClick();
            idle();
        }
        return calendar;
    }

    /** The schedule list of the day shown, of the pages the pager holds. */
    private static View page(CalendarActivity calendar) {
        ViewPager pager = calendar.findViewById(R.id.calendar_day_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((SchduleRv) pager.getChildAt(i)).getChosedPos() == pager.getCurrentItem()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page of day " + pager.getCurrentItem());
    }

    private static View selected(ViewGroup grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).isSelected()) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no chosen day");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The first shown view of the type under root with the text (any text when null). */
    private static View find(View root, Class<? extends View> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
