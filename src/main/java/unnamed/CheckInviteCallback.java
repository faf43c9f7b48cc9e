package unnamed;

/** Answers whether an invitation to a room may still be taken. */
public interface CheckInviteCallback {

    void onCheckInviteFail(int errorCode);
}
