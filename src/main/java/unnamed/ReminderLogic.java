package unnamed;

import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;

/**
 * The reminders that the device calendar keeps for one of its events.
 */
public final class ReminderLogic {

    private static final String[] COLUMNS = {
            CalendarContract.Reminders._ID, CalendarContract.Reminders.MINUTES, CalendarContract.Reminders.METHOD};

    private ReminderLogic() {
    }

    /**
     * Reads the event's reminders (minutes before its start) and hands them to the listener
     * before returning; an event without reminders, or a provider that answers nothing, gives an
     * empty list. Runs the query on the calling thread.
     */
    public static void loadRemindTimes(int eventId, EventListLoadListener listener) {
        ArrayList<RemindTimeData> list = new ArrayList<>();
        Cursor cursor = CalendarContract.Reminders.query(WwUtil.APPLICATION_CONTEXT.getContentResolver(), eventId, COLUMNS);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(new RemindTimeData(cursor.getInt(1), cursor.getLong(0), cursor.getInt(2)));
                }
            } finally {
                cursor.close();
            }
        }
        listener.onLoaded(list);
    }
}
