package unnamed;

import com.tencent.wework.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The text of a calendar reminder (notification and dialog row): how long before the event's start
 * the reminder rings, and when the event starts.
 */
public final class NotificationTextHelper {

    private NotificationTextHelper() {
    }

    /**
     * remindOffset is the event's reminder time, in seconds from its start (negative: before it).
     * startTime is the event's start, in ms, or in seconds as the server gives it. An all-day
     * event shows its date alone; otherwise the date (withDate) and the time of day.
     */
    public static String getRemindNotificationStringByTime(boolean allDay, boolean withDate, int remindOffset, long startTime) {
        long startMillis = startTime < 100000000000L ? startTime * 1000L : startTime;
        String when;
        if (allDay) {
            when = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(startMillis)) + " " + ResourceUtils.getString(R.string.calendar_all_day);
        } else {
            when = new SimpleDateFormat(withDate ? "MM-dd HH:mm" : "HH:mm", Locale.getDefault()).format(new Date(startMillis));
        }
        return ResourceUtils.getString(R.string.calendar_remind_text, getRemindOffsetString(remindOffset), when);
    }

    /** "15 min before", "2 h before", "1 days before", or "At the start" for no offset. */
    public static String getRemindOffsetString(int remindOffset) {
        int minutes = Math.abs(remindOffset) / 60;
        if (minutes == 0) {
            return ResourceUtils.getString(R.string.calendar_remind_at_start);
        }
        if (minutes % 1440 == 0) {
            return ResourceUtils.getString(R.string.calendar_remind_before_days, minutes / 1440);
        }
        if (minutes % 60 == 0) {
            return ResourceUtils.getString(R.string.calendar_remind_before_hours, minutes / 60);
        }
        return ResourceUtils.getString(R.string.calendar_remind_before_minutes, minutes);
    }
}
