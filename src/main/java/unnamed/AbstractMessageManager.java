package unnamed;

import android.os.Message;

/**
 * Base of the message manager. As a Handler.Callback it takes the messages posted to it; it handles
 * none itself, so each is left to the handler.
 */
public abstract class AbstractMessageManager {

    public boolean handleMessage(Message msg) {
        return false;
    }
}
