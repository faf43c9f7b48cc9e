package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the current 1:1 call that the call manager keeps between the engine's callbacks:
 * the state flags (FLAG_STATE_VOIP_*), the three readies that together make the talk ready, the
 * members by their engine ids, their member flags and video states, the decoded video frames,
 * the end reasons (flags T to X) and the error codes. clear() forgets the whole call.
 */
public class VoipState {

    public static int flags;
    public static boolean talkReady;
    public static long talkReadyTime;
    public static boolean localReady;
    public static boolean remoteReady;
    public static boolean mediaReady;
    public static boolean endCallPending;
    public static int errorCode;
    public static int deviceErrCode;

    /** Why the call ended before the talk was ready, read in this order by the end report. */
    public static boolean flagT;
    public static boolean flagU;
    public static boolean flagV;
    public static boolean flagW;
    public static boolean flagX;

    public static final Map<Integer, Long> memberIdToVid = new HashMap<>();
    public static final Map<Integer, Long> uuidToVid = new HashMap<>();
    public static final Map<Long, WwVoipSdkStub.MemberInfo> memberInfoMap = new HashMap<>();
    public static final Map<Long, Integer> memberFlags = new HashMap<>();
    public static final Map<Long, Boolean> videoEnabledMap = new HashMap<>();
    /** The newest decoded frame of each member, by vid. */
    public static final Map<Long, WwPop.AvatarInfo> decodeReadyFrames = new HashMap<>();
    /** The frames handed to the screen, by vid; dropped when the engine closes. */
    public static final Map<Long, WwPop.AvatarInfo> videoFrames = new HashMap<>();

    public static void clear() {
        flags = 0;
        talkReady = false;
        talkReadyTime = 0;
        localReady = false;
        remoteReady = false;
        mediaReady = false;
        endCallPending = false;
        errorCode = 0;
        deviceErrCode = 0;
        flagT = false;
        flagU = false;
        flagV = false;
        flagW = false;
        flagX = false;
        memberIdToVid.clear();
        uuidToVid.clear();
        memberInfoMap.clear();
        memberFlags.clear();
        videoEnabledMap.clear();
        decodeReadyFrames.clear();
        videoFrames.clear();
    }
}
