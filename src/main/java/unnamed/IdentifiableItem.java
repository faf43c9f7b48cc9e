package unnamed;

/** A list item with an id of its own. */
public interface IdentifiableItem {

    long getItemId();
}
