/*
 * Rich text item for a reply that quotes another message; when the quote counts as empty, the
 * abstract and the plain content both show a fixed resource string instead of the message text.
 */
package unnamed;

public class QuotedTextItem extends RichMessageItem2 {
    @Override
    protected int getItemViewType(int i) {
        return isSelfSent() ? 105 : 106;
    }

    @Override
    public String getAbstractText(ItemContext context, int i) {
        if (isQuoteEmpty()) {
            return String.format("<div style=\"color:#262626;\">%s</div>", ResourceUtils.getString(R.string.bz3));
        }
        return super.getAbstractText(context, i);
    }

    @Override
    public CharSequence getPlainContent() {
        if (isQuoteEmpty()) {
            return ResourceUtils.getString(R.string.bz3);
        }
        return getContent();
    }
}
