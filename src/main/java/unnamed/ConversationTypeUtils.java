package unnamed;

public final class ConversationTypeUtils {

    private ConversationTypeUtils() {
    }

    public static boolean isGroup(int conversationType) {
        return ConversationItem2.isGroup(conversationType);
    }
}
