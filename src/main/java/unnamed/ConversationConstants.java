package unnamed;

public final class ConversationConstants {

    private ConversationConstants() {
    }

    /** Items in no conversation: they observe no message. */
    public static final long UNOBSERVED_CONVERSATION_ID = 0L;

    /** The conversation of an item made from a bare message. */
    public static final long DEFAULT_CONVERSATION_ID = UNOBSERVED_CONVERSATION_ID;
}
