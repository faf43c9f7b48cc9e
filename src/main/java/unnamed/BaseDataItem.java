package unnamed;

/**
 * Base of a list data item; type picks how the item is shown.
 */
public class BaseDataItem {

    public final int type;

    public BaseDataItem(int type) {
        this.type = type;
    }
}
