/*
 * Card message rows parse exactly like MpNews messages but end with view type 6, which is set
 * after super.parseMessage because that call sets view type 1.
 */
package unnamed;

import com.tencent.wework.foundation.model.AppMessage;

public class CardMessageItem extends MpNewsMessageItem {

    protected void parseMessage(final AppMessage message) {
        super.parseMessage(message);
        setViewType(6);
    }

}
