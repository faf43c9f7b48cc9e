package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;

public final class ConversationHelper {

    private ConversationHelper() {
    }

    /** false for a null conversation. */
    public static boolean isGroup(WwConversation.Conversation conversation) {
        return conversation != null && ConversationItem2.isGroup(conversation.type);
    }
}
