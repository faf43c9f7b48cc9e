package unnamed;

/** Hears the items that a {@link ContactChooseCallback} loaded for the chooser. */
public interface ContactSelectListener<T> {

    /**
     * The items loaded under parent (result 0 on success), the items that come selected with them,
     * whether all of them may be selected at once, and further items (may be null).
     */
    void onResult(int result, T parent, java.util.List<T> items, java.util.List<T> selectedItems, boolean flag,
                  boolean selectAllEnabled, java.util.List<T> otherItems);
}
