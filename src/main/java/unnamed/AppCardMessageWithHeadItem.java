/*
 * Shows an app card message. The content type picks the summary text and the row layout, and for
 * view type 5 the card text becomes the title. buildMessageSummary stores the parsed card in the
 * card field before calling the helpers, because both of them read that field.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class AppCardMessageWithHeadItem extends BaseMessageItem2<WwRichmessage.Card> {

    private void updateCardTitle() {

        if (this.card == null) {
            Logger2.e("AppCardMessageWithHeadItem", "generateCardMsgContent", "arg is null");
            return;
        }

        if (mViewType == 5) {
            this.mTitle = StringUtils.decode(this.card.text);
        }
    }

    /**
     * Type 32 uses the card text. Types 31 and 33 use the first item's title, or stay empty when
     * there are no items. Other types get an empty summary.
     */
    private CharSequence getCardSummaryText() {
        CharSequence summary = "";
        if (this.card == null) {
            return summary;
        }

        int type = getContentType();

        if (type == 32) {
            summary = StringUtils.decode(this.card.text);
        } else if (type == 31
                || type == 33) {
            if (ResourceUtils.getLength(this.card.items) > 0) {
                summary = StringUtils.decode(this.card.items[0].title);
            }
        }

        return summary;
    }


    @Override
    protected MessageNano parseContent(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.Card.parseFrom(bytes);
    }


    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card summary = new CardModel.Card();

        this.card = getRawMessage();

        updateCardTitle();

        CharSequence text = getCardSummaryText();
        summary.setSummary(text);

        return summary;
    }

    /**
     * Example: type 31 gives 109 in a group and 108 otherwise; type 32 gives 0 in a group and 5
     * otherwise.
     */
    @Override
    protected int getLayoutType(boolean isGroupConversation) {

        switch (getContentType()) {

            case 31:
            case 33:
                return isGroupConversation ? 109 : 108;

            case 32:
                return isGroupConversation ? 0 : 5;

            default:
                return 5;
        }
    }
}
