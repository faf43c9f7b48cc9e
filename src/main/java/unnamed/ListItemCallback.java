package unnamed;

/** What a list adapter reports about the items of type T it shows. */
public interface ListItemCallback<T> {
}
