/*
 * Chat item for a document confirmation. buildMessageSummary stores the decoded description as
 * mContentText and as the card summary. getDisplayTitle prefers the summary and falls back to the
 * document title when the summary is empty, and getContentDescription puts a formatted doc label
 * in front of mContentText. The URL, description and type getters read the entity directly, and
 * getDocType gives 0 when it is null.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.CardModel.Card;

@KeepAnnotation
public final class DocConfirmMessageItem extends BaseMessageItem2<WwRichmessage.DocConfirmMsg> {
    public final String getDocUrl() {
        WwRichmessage.DocConfirmMsg msg = getMessageEntity();
        return StringUtil.utf8String(msg != null ? msg.docUrl : null);
    }

    public final String getDocDescription() {
        WwRichmessage.DocConfirmMsg msg = getMessageEntity();
        return StringUtil.utf8String(msg != null ? msg.description : null);
    }

    @Override
    public CharSequence getContentDescription() {
        CharSequence obj = ResourceUtils.getString(R.string.chatitem_doc, ResourceUtils.getString(R.string.chatitem_doc_text));
        return new StringBuilder().append(obj).append(this.mContentText).toString();
    }

    @Override
    protected MessageNano parseContent(byte[] originData) throws InvalidProtocolBufferNanoException {
        MessageNano obj = WwRichmessage.DocConfirmMsg.parseFrom(originData);
        return obj;
    }

    @Override
    public CharSequence getDisplayTitle() {
        // i is 1 only for a non-null summary of length 0, which switches to docTitle; a null or
        // non-empty summary falls through to a second getSummary call.
        CharSequence obj = this.getSummary();
        if (obj != null) {
            int i;
            if (obj.length() == 0) {
                i = 1;
            } else {
                i = 0;
            }
            if (i == 1) {
                WwRichmessage.DocConfirmMsg msg = this.getMessageEntity();
                return StringUtil.utf8String(msg != null ? msg.docTitle : null);
            }
        }
        return this.getSummary();
    }

    @Override
    protected Card buildMessageSummary() {
        Card card = new Card();
        // mContentText keeps whatever getDocDescription returns; only the card summary gets the ""
        // substitute for null.
        this.mContentText = getDocDescription();
        CharSequence obj = this.mContentText;
        if (obj == null) {
            obj = "";
        }
        card.setSummary(obj);
        return card;
    }

    public final int getDocType() {
        WwRichmessage.DocConfirmMsg obj = getMessageEntity();
        if (obj != null) {
            return obj.docType;
        }
        return 0;
    }

    @Override
    protected int getLayoutType(boolean bLeft) {
        // Left-side and right-side messages map to distinct layout types.
        if (bLeft) {
            return 170;
        }
        return 171;
    }
}
