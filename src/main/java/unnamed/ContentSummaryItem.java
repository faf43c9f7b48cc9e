/*
 * Builds the summary card by filling sys_message_member_name_content with the sender's name and
 * the raw payload text, which is also stored as the item's content.
 */
package unnamed;

public class ContentSummaryItem extends MemberNamesItem {

    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        setContent(ResourceUtils.getString(R.string.sys_message_member_name_content, getSelfName(), StringUtils.safeString(getRawBytes())));
        card.setSummary(getContent());
        return card;
    }

}
