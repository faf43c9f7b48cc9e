package unnamed;

/** Told that the user revokes the row's item (at its position in the list). */
public interface RevocationCallback<T> {
    void onRevoke(T item, int position);
}
