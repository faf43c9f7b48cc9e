package unnamed;

import com.tencent.wework.foundation.callback.ICreateConversationCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.standin.AccountServer;

/** Conversations the app opens by itself. */
public final class ConversationManagerUtil {

    private ConversationManagerUtil() {
    }

    /**
     * Opens the user's conversation with the enterprise's customer service (the tool panel's
     * feedback); an error when the enterprise names none ("customerServiceVid").
     */
    public static void CreateToolPanelConversation(ICreateConversationCallback callback) {
        long serviceVid = AccountServer.corp().optLong("customerServiceVid");
        if (serviceVid == 0) {
            callback.onResult(ConversationService.ERROR, null);
            return;
        }
        Conversation conversation = ConversationService.getService().createConversation(new long[]{serviceVid});
        callback.onResult(conversation == null ? ConversationService.ERROR : ConversationService.OK, conversation);
    }
}
