/*
 * Chat item for a document share request card. parseContent decodes a ShareApplyCard and also
 * caches it in shareApplyCard, logging and returning null on failure. buildMessageSummary only
 * returns an empty card. getSummary concatenates the title and description with no separator.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.CardModel.Card;

@KeepAnnotation
public final class DocShareApplyMessageItem extends BaseMessageItem2<WwRichmessage.ShareApplyCard> {

    private final static String TAG = "DocShareApplyMessageItem";

    public static final Companion Companion = new Companion();

    private WwRichmessage.ShareApplyCard shareApplyCard;

    public final WwRichmessage.ShareApplyCard getShareApplyCard() {
        return shareApplyCard;
    }

    @Override
    protected MessageNano parseContent(byte[] originData) {
        WwRichmessage.ShareApplyCard messageRaw = null;
        try {
            messageRaw = WwRichmessage.ShareApplyCard.parseFrom(originData);
            // Caching here lets getSummary and getShareApplyCard work without buildMessageSummary;
            // a failed parse leaves any earlier value in place.
            this.shareApplyCard = messageRaw;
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
        StringBuilder builder = new StringBuilder();
        // Title "A" and description "B" yield "AB".
        builder.append(StringUtil.utf8String(shareApplyCard != null ? shareApplyCard.title : null));
        builder.append(StringUtil.utf8String(shareApplyCard != null ? shareApplyCard.description : null));

        return builder.toString();
    }

    @Override
    protected int getLayoutType(boolean bLeft) {
        return 188;
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }
    }
}
