/*
 * Chat item for a document share approval card. parseContent decodes a ShareApproveCard and caches
 * it in shareApproveCard, logging and returning null on failure. buildMessageSummary returns an
 * empty card. getSummary shows only the card's row1 text.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.CardModel.Card;

@KeepAnnotation
public final class DocShareApproveMessageItem extends BaseMessageItem2<WwRichmessage.ShareApproveCard> {

    private final static String TAG = "DocShareApplyMessageItem";

    public static final Companion Companion = new Companion();

    private WwRichmessage.ShareApproveCard shareApproveCard;

    public final WwRichmessage.ShareApproveCard getShareApproveCard() {
        return shareApproveCard;
    }

    @Override
    protected MessageNano parseContent(byte[] originData) {
        WwRichmessage.ShareApproveCard messageRaw = null;
        try {
            messageRaw = WwRichmessage.ShareApproveCard.parseFrom(originData);
            // Cached at parse time, so getSummary and getShareApproveCard do not depend on
            // buildMessageSummary; a failed parse leaves any earlier value in place.
            this.shareApproveCard = messageRaw;
        } catch (Exception exception) {
            Logger.log(TAG, new Object[]{"parseMessage", exception});
        }
        return messageRaw;
    }

    @Override
    protected Card buildMessageSummary() {
        return new Card();
    }

    @Override
    public CharSequence getSummary() {
        // Only row1 is used; the other rows of the card do not appear in the summary.
        String row1 = StringUtil.utf8String(shareApproveCard != null ? shareApproveCard.row1 : null);
        return row1;
    }

    @Override
    protected int getLayoutType(boolean bLeft) {
        return 189;
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }
    }
}
