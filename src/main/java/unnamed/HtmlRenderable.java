package unnamed;

/** An item whose text a context (list, search, forward preview) shows as html. */
public interface HtmlRenderable {

    /** The item's text as html, for the context at that position. */
    String getAbstractText(CardModel.ItemContext context, int position);
}
