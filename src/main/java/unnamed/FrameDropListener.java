/*
 * Receives each dropped-frame log from LogRouter and reports it under the account vid, as one text
 * holding the message, a newline and the other threads' stack.
 */
package unnamed;

import com.tencent.wework.login.api.IAccount;
import kotlin.Metadata;

@Metadata
public final class FrameDropListener implements LogRouter.LogListener {
    FrameDropListener() {
    }

    @Override
    public void onLog(String str, String otherThreadStack) {
        StringBuilder builder = new StringBuilder();
        builder.append("saveDropFrameInfo ");
        builder.append(str);
        builder.append("\notherThreadStack:");
        builder.append(otherThreadStack);
        Logger2.report("FpsMonitorManager", builder.toString(), IAccount.get().getVid());
    }
}
