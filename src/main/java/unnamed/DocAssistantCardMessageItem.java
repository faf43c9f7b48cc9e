/*
 * Chat item for a document-assistant at-card. parseContent decodes a DocAssistantAtCard, and
 * buildMessageSummary caches it in docAtMessage before setting the card summary from getSummary.
 * getSummary joins the first titleMsg content entry, a space and the card title, while getTitle
 * returns only the decoded title.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.Tcntdoc;

import unnamed.CardModel.Card;

@KeepAnnotation
public final class DocAssistantCardMessageItem extends BaseMessageItem2<Tcntdoc.DocAssistantAtCard> {

    private final static String LOG_TAG = "DocAssistantCardMessageItem";

    public static final Companion Companion = new Companion();

    private Tcntdoc.DocAssistantAtCard docAtMessage;

    public final Tcntdoc.DocAssistantAtCard getDocAtMessage() {
        return docAtMessage;
    }

    @Override
    protected MessageNano parseContent(byte[] originData) throws InvalidProtocolBufferNanoException {
        return MessageNano.class.cast(Tcntdoc.DocAssistantAtCard.parseFrom(originData));
    }

    @Override
    protected Card buildMessageSummary() {
        // Has to precede the getSummary call, which returns an empty string while docAtMessage is
        // still null.
        docAtMessage = getMessageEntity();

        Card card = new Card();
        card.setSummary(getSummary());

        return card;
    }

    @Override
    public CharSequence getSummary() {
        if (getMessageEntity() == null || docAtMessage == null || docAtMessage.titleMsg == null) {
            Logger2.log(LOG_TAG, new Object[]{"getSummary null entity"});
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Uses only the first element of content, when there is one.
        if (docAtMessage.titleMsg.content.length > 0) {
            builder.append(StringUtil.utf8String(docAtMessage.titleMsg.content[0]));
        }
        // The space is added even with no content entry: content ["A"] and title "B" give "A B",
        // while empty content gives " B".
        builder.append(" ");
        builder.append(StringUtil.utf8String(docAtMessage.title));

        return builder.toString();
    }

    @Override
    public CharSequence getTitle() {
        if (getMessageEntity() == null) {
            Logger2.log(LOG_TAG, new Object[]{"getTitle null entity"});
            return "";
        }

        return StringUtil.utf8String(docAtMessage.title);
    }

    @Override
    protected int getLayoutType(boolean bLeft) {
        return 169;
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }
    }
}
