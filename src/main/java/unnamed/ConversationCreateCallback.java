package unnamed;

/**
 * Told when a requested conversation exists: an error code (0 on success) and the
 * conversation's local id.
 */
public interface ConversationCreateCallback {
    void onConversationCreated(int err, long convLocalId);
}
