/*
 * List row model holding text, an end-of-row sub text and a view type passed to BaseListItem; the
 * no-argument constructor uses view type 0.
 */
package unnamed;

public class TextItem extends BaseListItem {
    private boolean disabled;
    private boolean checked;
    private CharSequence text;
    private String subText = "";

    public TextItem() {
        this(0);
    }

    public TextItem(int viewType) {
        disabled = false;
        checked = false;
        text = "";
        setViewType(viewType);
    }

    public void setText(CharSequence sequence) {
        text = sequence;
    }

    public CharSequence getText() {
        return text;
    }

    public void setItemId(int id) {
        itemId = id;
    }

    /** The text at the row's end; a blank one leaves room for a red point. */
    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getSubText() {
        return subText;
    }

    /**
     * A row is selectable unless disable() was called or its view type is 4; nothing in this class
     * sets disabled back to false.
     */
    public boolean isSelectable() {
        if (disabled) {
            return false;
        }
        if (getViewType() == 4) {
            return false;
        }
        return true;
    }

    public void disable() {
        disabled = true;
    }
}
