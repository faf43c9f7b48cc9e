package unnamed;

/** Hears the items that a {@link ContactChooseCallback} loaded for the chooser. */
public interface ContactSelectListener<T> {
}
