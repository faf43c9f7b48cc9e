package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * The device calendar: the mailbox's calendar is added to it as a local calendar of the mailbox's
 * address, so that the mail's events can be kept there.
 */
public final class CalendarHelper {

    private static final CalendarHelper INSTANCE = new CalendarHelper();

    private CalendarHelper() {
    }

    public static CalendarHelper getInstance() {
        return INSTANCE;
    }

    /** Adds the calendar of this mailbox to the device calendar unless it has it; true when it has it then. */
    public boolean authCalendar(String email) {
        if (StringUtils.isEmpty(email)) {
            return false;
        }
        ContentResolver resolver = ResourceUtils.getAppContext().getContentResolver();
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=?", new String[]{email}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (RuntimeException e) {
            Logger2.w("CalendarHelper", "authCalendar", e);
            return false;
        }
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, email)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, email);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, email);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, email);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, email);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        try {
            return resolver.insert(uri, values) != null;
        } catch (RuntimeException e) {
            Logger2.w("CalendarHelper", "authCalendar", e);
            return false;
        }
    }
}
