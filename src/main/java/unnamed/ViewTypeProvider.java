package unnamed;

/**
 * Supplies view types, binders and enabled state per list position.
 */
public interface ViewTypeProvider<T> {

    int getViewType(int position);

    HeaderFooterListAdapter.ItemBinder getItemBinder(int itemType);

    boolean isEnabled(int position);

    int getItemType(int position, T item);
}
