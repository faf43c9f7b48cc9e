package unnamed;

/**
 * One tab of the customer-service tool panel: its id, title, the page it opens (description),
 * its type, its order and the app it belongs to.
 */
public class TabItem {
    public long id;
    public String title;
    public String description;
    public int order;
    private int itemType;
    private long appId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TabItem && ((TabItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "TabItem{id=" + id + ", title=" + title + ", type=" + itemType + ", order=" + order + "}";
    }
}
