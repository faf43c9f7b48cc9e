/*
 * Plain text message row: the text content becomes the title and the view type is 0.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;

public class TextMessageItem extends AppMessageItem {

    protected void parseMessage(final AppMessage message) {
        setTitle(StringUtil.asString(message.getInfo().msg.text.content));
        setViewType(0);
    }

}
