/*
 * Shows a customer-service welcome card as a chat item. parseContent decodes the payload, and
 * buildMessageSummary caches it and sets the summary. The getters return its avatar URL, subject
 * and title, each empty when there is no parsed entity.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * 欢迎语卡片消息entity
 */
public class MyCustomerServiceWelcomeCardMessageItem extends BaseMessageItem2<WwRichmessage.CustomVipWelcomeMessage> {
    /**
     * Cached in buildMessageSummary; the getters check getMessageEntity but read this field, so
     * they need that build to have run first.
     */
    private WwRichmessage.CustomVipWelcomeMessage welcomeMessage;

    @Override
    protected MessageNano parseContent(byte[] msgBody) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.CustomVipWelcomeMessage.parseFrom(msgBody);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        // Assigned before getSummary runs, because getSummary reads this field through getSubject.
        welcomeMessage = getMessageEntity();
        CardModel.Card card = new CardModel.Card();
        card.setSummary(getSummary());
        return card;
    }

    @Override
    public String getPhotoUrl() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceWelcomeCardMessageItem", "getMessageEntity null entity");
            return "";
        }
        return StringUtils.nullToEmpty(welcomeMessage.customAvaterUrl);
    }

    public String getSubject() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceWelcomeCardMessageItem", "getSubject null entity");
            return "";
        }
        return StringUtils.nullToEmpty(welcomeMessage.subject);
    }

    /**
     * The summary is the card's subject; a missing entity logs an error and gives an empty string.
     */
    @Override
    public CharSequence getSummary() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceWelcomeCardMessageItem", "getSummary null entity");
            return "";
        }
        return getSubject();
    }

    @Override
    public CharSequence getTitle() {
        if (getMessageEntity() == null) {
            Logger2.error("MyCustomerServiceWelcomeCardMessageItem", "getTitle null entity");
            return "";
        }
        // A null title is returned as empty.
        return StringUtils.nullToEmpty(welcomeMessage.title);
    }

    /**
     * The layout does not depend on who sent the message.
     */
    @Override
    protected int getLayoutType(boolean isMyMessage) {
        return 153;
    }
}
