/*
 * Builds the card for a message about shared room history. It decodes the entity, sets the content
 * to a string filled with the message count, and computes the summary through a formatter that
 * wraps this item. It then asks ConversationManager to load the sharing user. The same card and
 * formatter go to RoomHistoryUserCallback, so the summary can be rebuilt once that load finishes.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.model.RoomHistoryMessageItem;
import com.tencent.wework.msg.model.RoomHistoryMessageItem.doRefreshContent$formatSummary$1;
import com.tencent.wework.msg.model.RoomHistoryMessageItem.doRefreshContent$formatText$1;

import java.util.Collection;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class RoomHistoryControlMessageItem extends BaseMessageItem2<WwMessage.RoomHistoryControlMsg> {
    /**
     * Companion holds no members; its public constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    protected MessageNano parseContent(byte[] bArr) throws InvalidProtocolBufferNanoException {
        MessageNano parseFrom = WwMessage.RoomHistoryControlMsg.parseFrom(bArr);
        Preconditions.checkNotNullExpressionValue(parseFrom, "WwMessage.RoomHistoryCon\u2026g.parseFrom(originalData)");
        return parseFrom;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        setViewType(193);
        // The formatter wraps this item and a text helper; it is kept so the callback can call it
        // again later.
        Producer summaryFormatter = new RoomHistoryMessageItem.doRefreshContent$formatSummary$1(this,
                new RoomHistoryMessageItem.doRefreshContent$formatText$1(this));
        CardModel.Card card = new CardModel.Card();

        WwMessage.RoomHistoryControlMsg entity = getMessageEntity();
        String text;
        CharSequence content;
        // The message count fills the string resource; when the entity or the resulting string is
        // null, the content falls back to an empty string.
        if (entity != null && (text = ResourceUtils.getString(2131829919, Integer.valueOf(entity.msgCount))) != null) {
            content = text;
        } else {
            content = "";
        }
        // Content is set before the formatter is first invoked on the next line.
        setContent(content);
        // This first summary is computed before the sharing user has been loaded, so it may be
        // rebuilt by the callback.
        card.setSummary((CharSequence) summaryFormatter.invoke());
        WwMessage.RoomHistoryControlMsg entity2 = getMessageEntity();
        if (entity2 != null) {
            // Refresh the summary once the sharing user's details are loaded
            ConversationManager.getInstance().updateUsers((Collection) CollectionUtils.listOf(Long.valueOf(entity2.shareVid)),
                    new UserSceneType(getConversationId()),
                    (IGetUserByIdCallback) new RoomHistoryUserCallback(card, this, summaryFormatter));
        }
        return card;
    }
}
