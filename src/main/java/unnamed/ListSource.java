package unnamed;

/**
 * A fixed-length list of items that a picker shows by position.
 */
public interface ListSource<T> {
    T getItem(int position);

    int getItemsCount();
}
