package unnamed;

import com.tencent.wework.foundation.model.Message;

/** Listeners that hear of changes to a message an item shows. */
public final class MessageListeners {

    private MessageListeners() {
    }

    /** Told when the message changed (its info was replaced). */
    public interface Listener {
        void onMessageChanged(Message message);
    }
}
