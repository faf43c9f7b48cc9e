package unnamed;

import android.os.Message;

import com.tencent.wework.foundation.model.Conversation;

/**
 * Base of the message manager. As a Handler.Callback it takes the messages posted to it; it handles
 * none itself, so each is left to the handler.
 */
public abstract class AbstractMessageManager {

    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Takes the messages of the conversation into the loaded ones; false when nothing changed. */
    public abstract boolean updateMessages(Conversation conversation, com.tencent.wework.foundation.model.Message[] messages);

    /** True when messages of the conversation of this local id are loaded. */
    public abstract boolean hasMessages(long conversationId);

    /** How many messages of the conversation of this local id are loaded. */
    public abstract int getMessageCount(long conversationId);

    /** The upload of the message of this local id has come this far. */
    abstract void updateProgress(long messageLocalId, long progress, long total);
}
