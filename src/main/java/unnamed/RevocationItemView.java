package unnamed;

/** A row that shows an item and lets the user revoke it: the callback told, the item and its position. */
public interface RevocationItemView<T> {
    void setCallback(RevocationCallback<T> callback);

    void setData(T item);

    void setPosition(int position);
}
