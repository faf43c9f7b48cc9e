/*
 * Builds a tip naming members listed as semicolon-separated text in the raw bytes, together with
 * the current user's name. If the conversation item is missing or the list is empty, the card gets
 * no summary and content is left unchanged.
 */
package unnamed;

import android.text.TextUtils;

public class MemberNamesTipsItem extends MemberNamesItem {

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        StringBuilder chatContent = new StringBuilder();
        final ConversationItem2 conversationState = ConversationManager.getInstance().getConversationItem(getConversationID());
        if (conversationState != null) {
            String[] strNames = splitBySemicolon(StringUtil.toText(getRawBytes()));
            if (!ResourceUtils.isEmpty(strNames)) {
                chatContent.append(ResourceUtils.getString(R.string.str0819, getSelfName(), formatMemberNames(strNames)));
            }
        }

        if (!TextUtils.isEmpty(chatContent)) {
            setContent(chatContent);
            card.setSummary(getContent());
        }
        return card;
    }
}
