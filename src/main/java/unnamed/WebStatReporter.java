package unnamed;

/**
 * Where XWebReporter sends its web-view statistics: id/key counters, paired timing counters and
 * key/value records.
 */
public interface WebStatReporter {

    /**
     * Adds value to the counter key of the statistic id.
     */
    void idkeyStat(long id, long key, long value);

    /**
     * Counts once under (id1, key1) and adds the measured value under (id2, key2).
     */
    void idkeyForPair(int id1, int id2, int key1, int key2, int count, int value);

    void kvStat(int key, String value);

    /**
     * A record of several fields under one key.
     */
    void kvStat(int key, Object... values);
}
