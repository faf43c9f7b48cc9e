package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times for logs: durations and moments as readable text. */
public class TimeUtil {

    /** A duration in seconds as h:mm:ss, e.g. 3725 -> "1:02:05". */
    public static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
    }

    /** A moment in milliseconds as local date and time. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
