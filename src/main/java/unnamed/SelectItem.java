/*
 * Selectable list row with a corporation name, enable flag and mode, created with view type 3 and
 * item state 0, and ordered by view type.
 */
package unnamed;

public class SelectItem extends BaseListItem implements Comparable {
    private String corpName;
    public boolean enable = true;
    private int mode;


    public SelectItem() {
        this.setViewType(3);
        this.setItemState(0);
    }

    /**
     * Difference of view types, ascending: an item of type 1 against one of type 3 gives -2 and
     * sorts first.
     */
    public int compareViewType(SelectItem selectItem) {
        return this.getViewType() - selectItem.getViewType();
    }

    @Override
    public int compareTo(Object selectItem) {
        return this.compareViewType((SelectItem) selectItem);
    }

    /** 1 for the item that stands for the default choice, 0 for the others. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}
