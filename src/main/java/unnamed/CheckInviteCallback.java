package unnamed;

/** Answers whether an invitation to a room may still be taken. */
public interface CheckInviteCallback {

    /** The invitation may be taken: the room's members as the room tells them. */
    void onCheckInviteResult(TalkRoomMembers members);

    void onCheckInviteFail(int errorCode);
}
