/*
 * Message item for a mini-program template card: parses a WeAppTemplateMsg, uses its title as the
 * summary and picks a fixed layout.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class WeAppTemplateCardMessageItem extends BaseMessageItem2<WwRichmessage.WeAppTemplateMsg> {
    @Override
    protected MessageNano parseContent(byte[] data) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.WeAppTemplateMsg.parseFrom(data);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        card.setSummary(getSummary());
        return card;
    }

    @Override
    public CharSequence getSummary() {
        // Title, or an empty string when it is null; a missing raw message is logged and also
        // gives an empty string.
        if (getRawMessage() != null) {
            return StringUtils.nullToEmpty(getRawMessage().title);
        }
        Logger2.t("WeAppTemplateCardMessageItem", "getSummary null entity");
        return "";
    }

    @Override
    protected int getLayoutType(boolean isSend) {
        // Layout 130 whether the message was sent or received.
        return 130;
    }
}
