package unnamed;

/**
 * What the message list asks of a text message item beyond its card: the text it shows in a
 * context, its mentions, its clock-in state, the text copied and its rich text.
 */
public interface MessageItemCallback {

    /** The item's text as the context (list, search, detail) shows it, at that position. */
    String getAbstractText(CardModel.ItemContext context, int position);

    /** How many times the text mentions the user. */
    int getAtMeCount();

    /** How many times the text mentions everyone. */
    int getAtAllCount();

    /** The clock-in state of a clock-in text (0: none). */
    int getClockState();

    /** The text copied when the user copies the message. */
    CharSequence getCopyText();

    /** The text with its mentions, links and pictures in place. */
    CharSequence getRichText();
}
