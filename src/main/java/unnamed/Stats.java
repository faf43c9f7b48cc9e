package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * Statistics of document sharing in a talk room: the room's slots and the current share
 * session's, reported per room.
 */
public class Stats {
    private static final int ROOM_REPORT_ID = 79503301;

    public static final VoipReporter.StatTable roomStats = new VoipReporter.StatTable();
    public static final VoipReporter.StatTable sessionStats = new VoipReporter.StatTable();

    public static void reset(boolean room, boolean session) {
        if (room) {
            roomStats.clear();
        }
        if (session) {
            sessionStats.clear();
        }
    }

    /** Reports the room's slots under the room's identity. */
    public static void reportRoom(String groupId, int roomId, long roomKey) {
        SS.reportKv(ROOM_REPORT_ID, groupId + "|" + roomId + "|" + roomKey + "|" + roomStats.describe(), 1);
    }
}
