package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/** A text message an app sent: its words are the title. */
public class TextAppMessage extends AppMessageItem {

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.text != null) {
            setTitle(BytesUtil.asString(content.text.content));
        }
    }

    @Override
    public String getDetailText() {
        return String.valueOf(getTitle());
    }
}
