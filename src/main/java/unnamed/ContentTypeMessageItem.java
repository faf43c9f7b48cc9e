/*
 * Builds a message item whose text comes from its content type rather than from its payload, and
 * reports debug details when a message loads. The constructor runs buildMessageSummary so the
 * content is set right away, though it discards the card that call returns.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;

public class ContentTypeMessageItem extends BaseMessageItem2<MessageNano> {

    public ContentTypeMessageItem() {
        // 提前计算 Summary
        buildMessageSummary();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // Content is set first because the next line reads the card summary back through
        // getContent.
        setContent(getContentTypeText(contentType));
        card.setSummary(getContent());
        return card;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reportMessageLoad(Message message) {
        super.reportMessageLoad(message);
        // The extra report runs after the base class's own load handling and records the content
        // type, remote id, sender and send time under this item's message ID.
        AppConfig.getInstance().report(getMessageID(),
                StringUtils.toDebugString(
                "mContentType",
                contentType,
                "getRemoteId",
                getRemoteId(),
                "getSenderId",
                getSenderId(),
                "getSendTime",
                getSendTime()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutType(boolean isMine) {
        // The layout depends only on whether the message is the user's own.
        return isMine ? 0x00 : 0x05;
    }
}
