package unnamed;

/** The statistics of the document shares of a call. */
public class Statistics {

    public static final VoipReporter.StatTable reporter = VoipReporter.shareStats;
}
