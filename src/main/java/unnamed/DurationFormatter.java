package unnamed;

import java.util.Calendar;

/**
 * Times and durations as the app shows them (see {@link DateUtil}), and the current time in seconds.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String format(long millis, boolean withSeconds, boolean twentyFourHour) {
        return DateUtil.formatTime(millis, withSeconds, twentyFourHour);
    }

    public static String formatTime(long millis, boolean withSeconds, boolean twentyFourHour) {
        return DateUtil.formatTime(millis, withSeconds, twentyFourHour);
    }

    /** As formatTime; withWeekday and withYear add them to a date shown, style is unused. */
    public static String formatTime(long millis, boolean withSeconds, boolean twentyFourHour, boolean withWeekday,
                                    boolean withYear, int style) {
        if (DateUtil.isToday(millis)) {
            return DateUtil.formatTime(millis, withSeconds, twentyFourHour);
        }
        return DateUtil.formatDateTime(millis, true, twentyFourHour, withWeekday, withYear);
    }

    /** The time of a moment (the disk's "modified" time): its time today, else its date and time. */
    public static String formatDuration(long millis, boolean withSeconds, boolean twentyFourHour) {
        return formatTime(millis, withSeconds, twentyFourHour, false, true, 0);
    }

    /** Seconds since the epoch shown as a date and time. */
    public static String formatDateTime(long seconds, boolean twentyFourHour) {
        return DateUtil.formatDateTime(seconds * 1000L, true, twentyFourHour);
    }

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** Today's 00:00 local time, in seconds since the epoch. */
    public static long getTodayStartSeconds() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }
}
