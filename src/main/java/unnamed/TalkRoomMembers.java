package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The members of a call's talk room as the room tells them, with the meeting the room is of (0 none)
 * and its conference. */
public class TalkRoomMembers {
    private final List<GroupMember> members;
    private final long meetingId;
    private final VoipProto.CallEventHandler conferenceInfo;

    public TalkRoomMembers(List<GroupMember> members, long meetingId, VoipProto.CallEventHandler conferenceInfo) {
        this.members = members == null ? new ArrayList<GroupMember>() : members;
        this.meetingId = meetingId;
        this.conferenceInfo = conferenceInfo;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public long getMeetingId() {
        return meetingId;
    }

    /** The meeting's conference (its presenter), null outside a meeting. */
    public VoipProto.CallEventHandler getConferenceInfo() {
        return conferenceInfo;
    }
}
