/*
 * Shows an API text card. buildMessageSummary keeps the parsed card, fills the content from it,
 * and uses its title as the summary. It then sets the view type from getLayoutType, which returns
 * 111 in group conversations and 110 otherwise.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class TextCardMessageItem extends BaseMessageItem2<WwRichmessage.API_TextCard> {

    WwRichmessage.API_TextCard textCard = null;

    @Override
    protected MessageNano parseContent(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.API_TextCard.parseFrom(bytes);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {

        CardModel.Card summary = new CardModel.Card();
        textCard = getRawMessage();

        generateApiTextCardContent(textCard);

        CharSequence textSummary = getTextCardTitle(textCard);
        summary.setSummary(textSummary);

        // The view type is set at summary time from the current conversation kind, using the same
        // rule as getLayoutType.
        mViewType = getLayoutType(isGroupConversation2());
        return summary;
    }

    @Override
    protected int getLayoutType(boolean isGroupConversation) {
        return !isGroupConversation ? 110 : 111;
    }
}
