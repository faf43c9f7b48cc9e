/*
 * Builds the card for a school notice confirmation message: parseContent decodes the bytes, and
 * buildMessageSummary sets view type 187 and uses the notice title as the card summary.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

@KeepAnnotation
public final class SchoolNoticeConfirmMessageItem extends BaseMessageItem2<WwWebmsg.SchoolNoticeAllConfirmMsg> {
    @Override
    protected MessageNano parseContent(byte[] bArr) throws InvalidProtocolBufferNanoException {
        MessageNano parseFrom = WwWebmsg.SchoolNoticeAllConfirmMsg.parseFrom(bArr);
        Preconditions.checkNotNullExpressionValue(parseFrom, "WwWebmsg.SchoolNoticeAll\u2026g.parseFrom(originalData)");
        return parseFrom;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        setViewType(187);
        CardModel.Card card = new CardModel.Card();
        // A null entity passes null to toText rather than reading the title.
        card.setSummary(StringUtil.toText(getMessageEntity() == null ? null : getMessageEntity().title));
        return card;
    }
}
