package unnamed;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** What a send of messages to conversations comes to: the messages that go out, per conversation. */
public interface MessageOperationResult {

    /** The messages cleared for sending, by conversation, and a word for the user about the check. */
    class SendResult {

        private final List<Pair2<Conversation, List<Message>>> conversationMessages = new ArrayList<>();
        private String tips = "";

        public void addResult(Conversation conversation, List<Message> messages) {
            conversationMessages.add(new Pair2<>(conversation, messages));
        }

        public Collection<Pair2<Conversation, List<Message>>> getConversationMessages() {
            return conversationMessages;
        }

        /** The first conversation of the result, null when there is none. */
        public Conversation getConversation() {
            return conversationMessages.isEmpty() ? null : conversationMessages.get(0).first;
        }

        /** The messages of the first conversation, empty when there is none. */
        public List<Message> getMessages() {
            return conversationMessages.isEmpty() ? Collections.<Message>emptyList() : conversationMessages.get(0).second;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips == null ? "" : tips;
        }
    }

    /** Hears the result of a send: 0 with the messages to send, or an error code. */
    interface SendCallback {

        void onResult(int errorCode, SendResult result);

        default void onSendResult(int errorCode, SendResult result) {
            onResult(errorCode, result);
        }
    }
}
