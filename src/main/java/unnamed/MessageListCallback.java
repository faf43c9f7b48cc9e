package unnamed;

import com.tencent.wework.foundation.model.Message;

/** Told when a page of a conversation's messages has been loaded. */
public interface MessageListCallback {

    /** lastMessage: the newest message loaded; hasMore: older messages are left; cookie: the caller's. */
    void onResult(Message lastMessage, boolean hasMore, Object cookie);
}
