package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * Counts an event by its id, one at a time.
 */
public class StatReporter {

    public static void report(int id) {
        SS.reportCount(id, "", 1);
    }
}
