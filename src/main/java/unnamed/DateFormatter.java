package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates by pattern, durations, and a time split into year, month (from 0) and day.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    public static String formatTimestamp(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** The date and the time of day, "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatCurrentTime(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        return DateUtil.formatDuration(seconds * 1000L, false, false);
    }

    public static boolean isSameDay(long a, long b) {
        return DateUtil.isSameDay(a, b);
    }

    /** {year, month (1-12), day of month}, as the dates shown read them. */
    public static int[] splitDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** The year, the month as a date picker takes it (0-11) and the day. */
    public static int[] toYearMonthDay(long millis) {
        int[] ymd = splitDate(millis);
        ymd[1]--;
        return ymd;
    }

    /** The time of day (HH:mm) for today, else the date and time. */
    public static String formatTime(long millis) {
        return android.text.format.DateUtils.isToday(millis) ? format("HH:mm", millis) : formatDateTime(millis);
    }
}
