package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The members of a call's talk room as the room tells them, with the meeting the room is of (0 none). */
public class TalkRoomMembers {
    private final List<GroupMember> members;
    private final long meetingId;

    public TalkRoomMembers(List<GroupMember> members, long meetingId) {
        this.members = members == null ? new ArrayList<GroupMember>() : members;
        this.meetingId = meetingId;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public long getMeetingId() {
        return meetingId;
    }
}
