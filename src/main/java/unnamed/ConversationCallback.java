package unnamed;

import com.tencent.wework.msg.controller.MessageListActivity;

/**
 * Told when a conversation with chosen users has been made: on success its ids (local, and the
 * remote id as text), on failure the code and the server's error text.
 */
public abstract class ConversationCallback {

    /** The conversation is made; opens it. */
    public void onResult(int errorCode, long convId, String converId) {
        MessageListActivity.start(ResourceUtils.appContext, convId, 0L, null, false, false, false, false, 0, null);
    }

    public abstract void onResult(int errorCode, String errMsg);
}
