package unnamed;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the app shows them, and day arithmetic. Times are milliseconds unless a
 * method says seconds.
 */
public final class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /** Days from the epoch in the local time zone: equal for two times of the same day. */
    private static long localDay(long millis) {
        Calendar c = calendar(millis);
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / DAY_MILLIS;
    }

    // ---- formatting

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** A time of day, "HH:mm", from seconds since the epoch. */
    public static String formatTime(long seconds) {
        return format("HH:mm", seconds * 1000L);
    }

    /**
     * Today only the time, yesterday the platform's word for it and the time, this year "MM-dd HH:mm", else
     * "yyyy-MM-dd HH:mm"; withSeconds adds seconds, twelveHour writes "h:mm a".
     */
    public static String formatTime(long millis, boolean withSeconds, boolean twentyFourHour) {
        String time = twentyFourHour ? (withSeconds ? "HH:mm:ss" : "HH:mm") : (withSeconds ? "h:mm:ss a" : "h:mm a");
        if (isToday(millis)) {
            return format(time, millis);
        }
        if (isYesterday(millis)) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                    android.text.format.DateUtils.DAY_IN_MILLIS) + " " + format(time, millis);
        }
        return format((isThisYear(millis) ? "MM-dd " : "yyyy-MM-dd ") + time, millis);
    }

    /**
     * A time of day as formatTime(millis, withSeconds, twentyFourHour) gives it, or with withDate
     * the full date before it ("yyyy-MM-dd", the weekday after it if withWeekday).
     */
    public static String formatTime(long millis, boolean withSeconds, boolean twentyFourHour, boolean withDate, boolean withWeekday) {
        if (!withDate) {
            return formatTime(millis, withSeconds, twentyFourHour);
        }
        String time = twentyFourHour ? (withSeconds ? "HH:mm:ss" : "HH:mm") : (withSeconds ? "h:mm:ss a" : "h:mm a");
        return format("yyyy-MM-dd" + (withWeekday ? " EEE " : " ") + time, millis);
    }

    public static String formatDateTime(long millis) {
        return formatDateTime(millis, true, true);
    }

    /** The date (the year only when not this one) and, if withTime, the time. */
    public static String formatDateTime(long millis, boolean withTime, boolean twentyFourHour) {
        return formatDateTime(millis, withTime, twentyFourHour, false, !isThisYear(millis));
    }

    public static String formatDateTime(long millis, boolean withTime, boolean twentyFourHour, boolean withWeekday, boolean withYear) {
        StringBuilder pattern = new StringBuilder(withYear ? "yyyy-MM-dd" : "MM-dd");
        if (withWeekday) {
            pattern.append(" EEE");
        }
        if (withTime) {
            pattern.append(twentyFourHour ? " HH:mm" : " h:mm a");
        }
        return format(pattern.toString(), millis);
    }

    public static String formatShortDateTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** Today the time, else the date with the time; the year only when not this one. */
    public static String formatDetailTimeCompat(long millis, boolean withSeconds) {
        return formatTime(millis, withSeconds, true);
    }

    public static String formatCalendarTime(long millis, boolean twentyFourHour) {
        return format(twentyFourHour ? "HH:mm" : "h:mm a", millis);
    }

    public static String formatForFileName(long millis) {
        return format("yyyyMMdd_HHmmss", millis);
    }

    /** A duration as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long millis) {
        return formatDuration(millis, false, true);
    }

    public static String formatDuration(long millis, boolean alwaysHours, boolean padMinutes) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0 || alwaysHours) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, padMinutes ? "%02d:%02d" : "%d:%02d", m, s);
    }

    /** Seconds since the epoch as milliseconds. */
    public static long toTimeStamp(int seconds) {
        return seconds * 1000L;
    }

    // ---- days

    public static boolean isSameDay(long a, long b) {
        return localDay(a) == localDay(b);
    }

    public static boolean isSameDay(Time a, Time b) {
        return a.year == b.year && a.yearDay == b.yearDay;
    }

    public static boolean isSameYear(Time a, Time b) {
        return a.year == b.year;
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    public static boolean isYesterday(long millis) {
        return localDay(System.currentTimeMillis()) - localDay(millis) == 1;
    }

    public static boolean isThisYear(long millis) {
        return calendar(millis).get(Calendar.YEAR) == calendar(System.currentTimeMillis()).get(Calendar.YEAR);
    }

    private static long julianDay(Time t) {
        return Time.getJulianDay(t.toMillis(true), t.gmtoff);
    }

    public static boolean isTomorrow(Time today, Time other) {
        return julianDay(other) - julianDay(today) == 1;
    }

    public static boolean isDayAfterTomorrow(Time today, Time other) {
        return julianDay(other) - julianDay(today) == 2;
    }

    /** The same day at 00:00:00. */
    public static Time getDayStart(Time time) {
        Time start = new Time(time);
        start.hour = 0;
        start.minute = 0;
        start.second = 0;
        start.normalize(true);
        return start;
    }

    /** The month's first and last millisecond; month counts from 1. */
    public static long[] getMonthRange(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis() - 1};
    }

    /** The date of the time, with the time of day when withTime (24-hour clock). */
    public static String formatDate(long millis, boolean withTime) {
        return formatDateTime(millis, withTime, true);
    }
}
