package unnamed;

/**
 * The outcome of inviting a friend: 0 on success, with a message.
 */
public interface InviteResultCallback {
    void onResult(int errCode, String message);
}
