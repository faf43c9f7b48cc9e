/*
 * Always sets content and summary to a single template filled with the current user's name; raw
 * bytes are not read.
 */
package unnamed;

public class SimpleTipsItem extends MemberNamesItem {

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        StringBuilder chatContent = new StringBuilder();
        chatContent.append(ResourceUtils.getString(R.string.str0830, getSelfName()));
        setContent(chatContent);
        card.setSummary(getContent());
        return card;
    }
}
