package unnamed;

/**
 * Supplies view types, binders and enabled state per list position.
 */
public interface ViewTypeProvider<T> {

    int getViewType(int position);

    HeaderFooterListAdapter.ItemBinder getItemBinder(int itemType);

    boolean isEnabled(int position);

    int getItemType(int position, T item);

    /** Whether rows of this view type are inflated from a layout rather than made by a binder. */
    boolean isLayoutViewType(int viewType);

    /** The layout that rows of this view type are inflated from. */
    int getLayoutId(int viewType);
}
