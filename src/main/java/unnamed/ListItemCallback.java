package unnamed;

/** What a list adapter reports about the items of type T it shows. */
public interface ListItemCallback<T> {

    /** The item's check box at this position was tapped. */
    void onItemCheckClick(int position);
}
