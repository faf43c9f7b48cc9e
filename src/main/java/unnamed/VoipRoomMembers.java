package unnamed;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

import java.util.HashMap;
import java.util.Map;

/**
 * The members of the current 1:1 call as the call server knows them (their profiles, by vid) and
 * the member who invited. clear() forgets them when the call is cleared; release() when the call
 * ends.
 */
public class VoipRoomMembers {

    public static final Map<Long, WwPvmerge.PVMergeMember> pvMergeMembers = new HashMap<>();
    public static WwPvmerge.PVMergeMember inviteMember;

    public static void clear() {
        pvMergeMembers.clear();
        inviteMember = null;
    }

    public static void release() {
        clear();
    }
}
