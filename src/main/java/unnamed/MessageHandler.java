/*
 * Single-method hook that receives an Android Message to handle.
 */
package unnamed;

import android.os.Message;

public interface MessageHandler {
   void handleMessage(Message message);
}
