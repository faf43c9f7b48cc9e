package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.contact.api.ContactServices;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.launch.ServiceRegistry;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.standin.CalendarServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarEventsTest {

    @Before
    public void start() {
        ResourceUtils.context = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        ContactServices.register();
        CalendarConfig.Companion.setReadFromSystem(true);
        // The calendar app is on only once the enterprise's app list is loaded, as the workbench loads it.
        IOpenApi.get().getCorpAppGroupList((OpenApiEngineKey.AppListCallbackKey) (errorCode, list) -> { });
    }

    @Test
    public void anEventCreatedIsListedForItsDayAfterwards() {
        long start = 1767225600000L + 3 * 86400000L;
        WwCalendar.CalOccurrence occurrence = CalendarManager.Companion.buildOccurrence(
                start, start + 3600000L, "Team lunch", "", "Canteen", 0, 900, true);
        CalendarService.getService().updateEvent(MessageNano.toByteArray(occurrence), 2, (code, data) -> assertEquals(0, code));

        int day = (int) AppointmentDateUtil.toDayNumberFromMillis(start);
        List<String> subjects = new ArrayList<>();
        CalendarOccurrenceManager.Companion.loadPeriod(day, (ret, events) -> {
            for (WrapCalOccurrence event : events) {
                subjects.add(ByteStringUtil.bytesToString(event.getOccurrence().event.subject));
            }
        });
        assertEquals(List.of("Team lunch"), subjects);
    }

    @Test
    public void anEventWhoseCalendarIsGoneStaysInTheMonth() {
        long start = 1767225600L + 10 * 86400L;
        CalendarServer.saveEvent(CalendarServer.selfVid(),
                new JSONObject(Map.of("calId", "gone", "subject", "Offsite", "start", start, "end", start + 3600)));

        int day = (int) AppointmentDateUtil.toDayNumberFromMillis(start * 1000);
        List<String> subjects = new ArrayList<>();
        CalendarOccurrenceManager.Companion.loadOccurrences(2026, 0, start - 86400, start + 86400, true, (y, m, data) -> {
            for (WrapCalOccurrence event : data.getOrDefault(day, new ArrayList<>())) {
                subjects.add(ByteStringUtil.bytesToString(event.getOccurrence().event.subject));
            }
        });
        assertEquals(List.of("Offsite"), subjects);
    }

    /** Lookups of one user (an owner's name) answer only when run, as the server's answer comes later. */
    private static List<Runnable> holdUserLookups(IUserManager users) {
        List<Runnable> held = new ArrayList<>();
        MK.register(IUserManager.class, (IUserManager) Proxy.newProxyInstance(IUserManager.class.getClassLoader(),
                new Class<?>[] {IUserManager.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 4 && args[3] instanceof IGetUserCallback) {
                        held.add(() -> users.getUserByIdWithScene((Long) args[0], (Integer) args[1], (Long) args[2], (IGetUserCallback) args[3]));
                        return null;
                    }
                    return method.invoke(users, args);
                }));
        return held;
    }

    /** An event of Zhao Lei's calendar, which he shares with the user: listed with his name. */
    private static JSONObject sharedEvent(String subject, long start) {
        return CalendarServer.saveEvent(CalendarServer.selfVid(),
                new JSONObject(Map.of("calId", "1688850000000003", "subject", subject, "start", start, "end", start + 3600)));
    }

    @Test
    public void aSharedEventMovedBeforeItsOwnersNameArrivesIsListedOnceOnItsNewDay() {
        long start = 1767225600L + 70 * 86400L + 36000L;
        String scheduleId = sharedEvent("Roadmap review", start).optString("scheduleId");
        IUserManager users = IUserManager.get();
        List<Runnable> held = holdUserLookups(users);
        try {
            CalendarOccurrenceManager.Companion.loadOccurrences(2026, 2, start - 86400, start + 3 * 86400, true, (y, m, data) -> { });
            CalendarServer.saveEvent(CalendarServer.selfVid(), new JSONObject(Map.of("scheduleId", scheduleId, "start", start + 2 * 86400, "end", start + 2 * 86400 + 3600)));
            CalendarOccurrenceManager.Companion.loadOccurrences(2026, 2, start - 86400, start + 3 * 86400, true, (y, m, data) -> { });
            for (Runnable lookup : new ArrayList<>(held)) {
                lookup.run();
            }
        } finally {
            MK.register(IUserManager.class, users);
        }
        int day = (int) AppointmentDateUtil.toDayNumberFromMillis((start + 2 * 86400) * 1000);
        List<String> subjects = new ArrayList<>();
        for (WrapCalOccurrence event : CalendarOccurrenceManager.Companion.getOccurrenceCache().get(day)) {
            subjects.add(ByteStringUtil.bytesToString(event.getOccurrence().event.subject) + "/" + event.getSourceCalendar());
        }
        assertEquals(List.of("Roadmap review/Calendar: Zhao Lei"), subjects);
    }

    @Test
    public void aSharedEventIsInTheDaysTheMonthsListenerGets() {
        long start = 1767225600L + 100 * 86400L + 36000L;
        sharedEvent("Sprint demo", start);
        int day = (int) AppointmentDateUtil.toDayNumberFromMillis(start * 1000);
        IUserManager users = IUserManager.get();
        List<Runnable> held = holdUserLookups(users);
        List<String> subjects = new ArrayList<>();
        try {
            CalendarOccurrenceManager.Companion.loadOccurrences(2026, 3, start - 86400, start + 86400, true, (y, m, data) -> {
                for (WrapCalOccurrence event : data.getOrDefault(day, new ArrayList<>())) {
                    subjects.add(ByteStringUtil.bytesToString(event.getOccurrence().event.subject) + "/" + event.getSourceCalendar());
                }
            });
            for (Runnable lookup : new ArrayList<>(held)) {
                lookup.run();
            }
        } finally {
            MK.register(IUserManager.class, users);
        }
        assertEquals(List.of("Sprint demo/Calendar: Zhao Lei"), subjects);
    }

    @Test
    public void theSameMonthOfAnotherYearIsLoadedAndHandedToItsListener() {
        long start = 1796774400L + 36000L;  // 9 Dec 2026
        sharedEvent("Year-end party", start);
        int day = (int) AppointmentDateUtil.toDayNumberFromMillis(start * 1000);
        CalendarOccurrenceManager.Companion.loadMonth(2025, 11, true, (y, m, data) -> { });
        List<String> subjects = new ArrayList<>();
        CalendarOccurrenceManager.Companion.loadMonth(2026, 11, false, (y, m, data) -> {
            for (WrapCalOccurrence event : data.getOrDefault(day, new ArrayList<>())) {
                subjects.add(ByteStringUtil.bytesToString(event.getOccurrence().event.subject));
            }
        });
        assertEquals(List.of("Year-end party"), subjects);
    }

    /** The phone's calendars: one. */
    public static class PhoneCalendars extends AlbumBucketAdapterTest.DevicePictures {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"Holidays", "lin.wei@phone.example", 0, 1});
            return rows;
        }
    }

    @Test
    public void aSecondFetchOfTheBooksListsThePhonesCalendarOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(PhoneCalendars.class, CalendarContract.AUTHORITY);
        List<List<CalendarBookItem>> answers = new ArrayList<>();
        ResultCallback5<ArrayList<CalendarBookItem>, Object> callback = books -> answers.add(new ArrayList<>(books));
        ErrorCallback<Integer, Object, Object> error = (code, detail) -> null;
        CalendarBookListRepository.INSTANCE.requestData("", callback, error);
        CalendarBookListRepository.INSTANCE.requestData("", callback, error);
        for (int i = 0; i < 500 && answers.size() < 6; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int phoneBooks = 0;
        for (CalendarBookItem book : answers.get(answers.size() - 1)) {
            phoneBooks += "Holidays".equals(ByteStringUtil.bytesToString(book.getDetail().title)) ? 1 : 0;
        }
        assertEquals(1, phoneBooks);
    }

    @Test
    public void onlyWritableFoldersOfMailAccountsAreListedAsBooks() {
        List<String> titles = new ArrayList<>();
        CalendarBookManager.Companion.loadAllProfiles(books -> {
            for (CalendarBookItem book : books) {
                titles.add(ByteStringUtil.bytesToString(book.getDetail().title) + "/" + book.getTitle());
            }
        });
        assertEquals(List.of("Calendar/Personal mail"), titles);
    }

    @Test
    public void aDueReminderRingsUntilItIsMarked() {
        long start = System.currentTimeMillis() + 5 * 60000L;
        WwCalendar.CalOccurrence occurrence = CalendarManager.Companion.buildOccurrence(
                start, start + 3600000L, "Standup", "", "", 0, 900, true);
        String[] scheduleId = new String[1];
        CalendarService.getService().updateEvent(MessageNano.toByteArray(occurrence), 2,
                (code, data) -> scheduleId[0] = eventOf(data));

        assertEquals(List.of("Standup"), ringing());
        CalendarService.getService().MarkReminders(scheduleId, code -> assertEquals(0, code));
        assertEquals(List.of(), ringing());
    }

    private static String eventOf(byte[] data) {
        try {
            return ByteStringUtil.bytesToString(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail.parseFrom(data).scheduleId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> ringing() {
        List<String> subjects = new ArrayList<>();
        CalendarOccurrenceManager.Companion.loadReminders((code, reminders) -> {
            for (WwCalendar.CalReminder reminder : reminders) {
                subjects.add(ByteStringUtil.bytesToString(reminder.occurrence.event.subject));
            }
        });
        return subjects;
    }
}
