package unnamed;

/** Listens to the events of the items of an image pager. */
public interface PagerItemEventListener {

    /** The delete button of the item at the position was tapped. */
    void onDeleteClick(int position);
}
