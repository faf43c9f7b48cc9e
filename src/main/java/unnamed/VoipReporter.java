package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * Statistics of a call and of the document shares in it: numbered slots (times in seconds,
 * counts, result codes) filled while the call runs and reported when a share ends.
 */
public class VoipReporter {
    private static final int SHARE_REPORT_ID = 79503300;

    /**
     * Numbered long values; an unset slot reads 0.
     */
    public static class StatTable {
        private final long[] values = new long[32];

        public synchronized long get(int slot) {
            return values[slot];
        }

        public synchronized void set(int slot, long value) {
            values[slot] = value;
        }

        public synchronized void record(int slot, long value) {
            values[slot] = value;
        }

        /** Counts delta more in the slot. */
        public void report(int slot, long delta) {
            increase(slot, delta);
        }

        public synchronized void increase(int slot, long delta) {
            values[slot] += delta;
        }

        synchronized void clear() {
            java.util.Arrays.fill(values, 0L);
        }

        /** The slots as "slot:value" pairs, only those set, comma-separated. */
        synchronized String describe() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != 0L) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(i).append(':').append(values[i]);
                }
            }
            return sb.toString();
        }
    }

    public static final StatTable callStats = new StatTable();
    public static final StatTable shareStats = new StatTable();

    /** The room the call's statistics are of: its group id, id and key. */
    static String roomGroupId;
    static int roomId;
    static long roomKey;

    public static synchronized void setRoomInfo(String groupId, int id, long key) {
        roomGroupId = groupId;
        roomId = id;
        roomKey = key;
    }

    /**
     * Reports the share that just ended (whether the call was audio only and whether a document,
     * not a video, was shared) with the share's slots, then clears them for the next share.
     */
    public static void reportShareEnd(boolean audioCall, boolean docShare) {
        String key = (audioCall ? "audio" : "video") + "_" + (docShare ? "doc" : "screen") + "|" + shareStats.describe();
        SS.reportKv(SHARE_REPORT_ID, key, 1);
        shareStats.clear();
    }
}
