package unnamed;

/** What works on a conversation's messages for the message list (the message manager). */
public interface ConversationDelegate {
}
