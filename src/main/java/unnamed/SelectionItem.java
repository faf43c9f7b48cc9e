/*
 * List entry of kind 2 with a title, key, type and total count, plus an optional array of picked
 * ids that is supplied after construction.
 */
package unnamed;

public class SelectionItem extends ListItem3 {
    private int count;
    /**
     * This stays null until setIds is called, and setIds stores the caller's array reference as
     * given. Later changes to that array therefore show through getIds and getSelectedCount.
     */
    private long[] ids;
    private String key;
    private String title;
    private int type;

    public SelectionItem() {
        super(2);
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    public SelectionItem(String title, String key, int type, int count) {
        super(2);
        this.title = title;
        this.key = key;
        this.type = type;
        this.count = count;
    }

    public String getKey() {
        return this.key;
    }

    public int getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }

    public long[] getIds() {
        return this.ids;
    }

    /** How many of the count are picked: the ids set, none before setIds. */
    public int getSelectedCount() {
        // For example, a count of 5 with ids {7, 9} gives 2.
        return this.ids == null ? 0 : this.ids.length;
    }

    public String getTitle() {
        return this.title;
    }
}
