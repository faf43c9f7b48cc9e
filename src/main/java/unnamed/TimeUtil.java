package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as readable text: durations, moments for logs, and message times. */
public class TimeUtil {

    /** A duration in seconds as h:mm:ss, e.g. 3725 -> "1:02:05". */
    public static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
    }

    /**
     * A moment in seconds as the message lists show it: the time alone today, else date and time
     * (see {@link DurationFormatter#formatTime(long, boolean, boolean, boolean, boolean, int)}).
     */
    public static String format(long seconds, boolean withSeconds, boolean twentyFourHour, boolean withWeekday,
                                boolean withYear, int style) {
        return DurationFormatter.formatTime(seconds * 1000L, withSeconds, twentyFourHour, withWeekday, withYear, style);
    }

    /** A moment in milliseconds as local date and time. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
