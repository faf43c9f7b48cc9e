/*
 * Shows a customer-service VIP card message as a chat item. parseContent decodes the payload, and
 * buildMessageSummary caches the parsed entity in vipServiceMessage and sets the card summary. The
 * getters check getMessageEntity but then read that cached field, so they depend on the build
 * having run first.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class MyCustomerServiceVipServiceCardMessageItem extends BaseMessageItem2<WwRichmessage.CustomVipServiceMessage> {
    private WwRichmessage.CustomVipServiceMessage vipServiceMessage;

    @Override
    protected MessageNano parseContent(byte[] msgBody) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.CustomVipServiceMessage.parseFrom(msgBody);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        // Must be assigned before getSummary below, since getSummary reads this field through
        // getDesc.
        vipServiceMessage = getMessageEntity();
        CardModel.Card card = new CardModel.Card();
        card.setSummary(getSummary());
        return card;
    }

    public String getDesc() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceVipServiceCardMessageItem", "getSubject null getDesc");
            return "";
        }
        return StringUtils.nullToEmpty(vipServiceMessage.desc);
    }

    @Override
    public String getPhotoUrl() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceVipServiceCardMessageItem", "getMessageEntity null entity");
            return "";
        }
        return StringUtils.nullToEmpty(vipServiceMessage.customAvaterUrl);
    }

    /**
     * The summary is the card's description text, or empty with an error log when nothing was
     * parsed.
     */
    @Override
    public CharSequence getSummary() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceVipServiceCardMessageItem", "getSummary null entity");
            return "";
        }
        return getDesc();
    }

    @Override
    public CharSequence getTitle() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceVipServiceCardMessageItem", "getTitle null entity");
            return "";
        }
        return StringUtils.nullToEmpty(vipServiceMessage.title);
    }

    /**
     * Same layout for sent and received messages.
     */
    @Override
    protected int getLayoutType(boolean isMyMessage) {
        return 154;
    }
}
