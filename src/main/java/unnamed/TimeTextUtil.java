package unnamed;

import android.text.format.DateFormat;

/**
 * Date and time text of the calendar event cards in a conversation, in the device's 12- or
 * 24-hour clock (the patterns of {@link DateUtil}). The flag and style arguments that the cards
 * pass tell nothing that the text here depends on, and are not read.
 */
public final class TimeTextUtil {

    private TimeTextUtil() {
    }

    private static boolean is24Hour() {
        return DateFormat.is24HourFormat(ResourceUtils.context);
    }

    /** Today the time alone, else the date (the year only outside this one) and the time. */
    public static String formatTime(long millis, boolean withSeconds, int style) {
        return DateUtil.formatTime(millis, withSeconds, is24Hour());
    }

    /** The date with its year and the time. */
    public static String formatDate(long millis, int fields, int style) {
        return DateUtil.formatDateTime(millis, true, is24Hour(), false, true);
    }

    /** The date (the year only outside this one) and the time. */
    public static String formatDateTime(long millis, boolean withTime, boolean flag2, boolean flag3, boolean flag4,
                                        boolean flag5, boolean flag6, boolean flag7, int style, boolean flag9,
                                        boolean flag10) {
        return DateUtil.formatDateTime(millis, withTime, is24Hour(), false, !DateUtil.isThisYear(millis));
    }
}
