package unnamed;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.WwConversation;

/** A list row that stands for a conversation: the conversation and its info. */
public interface ConversationSource {

    Conversation getConversation();

    WwConversation.Conversation getConversationInfo();
}
