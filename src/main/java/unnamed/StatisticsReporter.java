package unnamed;

/**
 * Reports named user-interface events (a card clicked, an entrance shown) to the log.
 */
public class StatisticsReporter {

    public static void report(String event) {
        Logger2.i("StatisticsReporter", "report", event);
    }
}
