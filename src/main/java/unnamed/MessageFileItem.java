package unnamed;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;

/**
 * A message as the message list and the file filters see it: its ids, sender, conversation,
 * content and summary. ChatMessageItem implements it (through ResourceKeyProvider).
 */
public interface MessageFileItem {
    long getSequenceId();

    void setSequenceId(long sequenceId);

    long getSenderId();

    long getConversationRemoteId2();

    String getPreviewText();

    boolean isSelfMessageFlag();

    WwRichmessage.ForwardMessages getForwardMessages();

    CharSequence getContent();

    int getContentType();

    ConversationID getConversationID();

    long getConversationId();

    int getConversationType();

    WwRichmessage.EmotionMessage getEmotionMessage();

    long getId();

    long getLocalId();

    Message getMessage();

    MessageID getMessageID();

    Message getMessageObject();

    long getRemoteId();

    int getSubId();

    CharSequence getSummary();

    void setContentType(int contentType);

    void setConversationId(long conversationId);

    void setSenderId(long senderId);

    /** The file's extension, as CardModel.ContentNameFilter matches it. */
    String getExtName();
}
