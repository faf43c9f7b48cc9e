package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/** A notice of the system about an app (sent as text): its words are the title. */
public class SystemAppMessage extends AppMessageItem {

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.text != null) {
            setTitle(BytesUtil.asString(content.text.content));
        }
    }
}
