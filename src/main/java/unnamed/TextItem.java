package unnamed;

public class TextItem extends BaseListItem {
    private boolean disabled;
    private boolean checked;
    private CharSequence text;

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

    /**
     * Not selectable once disable() has been called or when the view type is 4; every other item,
     * including the default type 0, is selectable.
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
