package unnamed;

/**
 * Hears the account messages that the login layer passes on: the message type, its code and its
 * text.
 */
public interface AccountMsgListener {
    void onAccountMsg(int type, int code, String msg);
}
