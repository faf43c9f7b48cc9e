package unnamed;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;

import java.util.Collection;

/**
 * Checks the messages of one content type before they are sent: a filter may stop the whole send,
 * or drop one message from it.
 */
public interface MessageFilter {

    /** True stops the send; users are the receivers picked, batch whether several go out. */
    boolean shouldInterrupt(Message message, Conversation conversation, Collection<User> users, boolean batch);

    /** True leaves this message out of the send. */
    boolean shouldRemove(Message message);
}
