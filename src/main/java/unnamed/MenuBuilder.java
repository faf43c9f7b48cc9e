package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the entries of a pop-up menu in order, each a name and what it does; the entry's id
 * is its position.
 */
public class MenuBuilder {
    private final List<MenuItem> items = new ArrayList<>();

    public MenuBuilder addItem(CharSequence name, Runnable action) {
        items.add(new MenuItem(items.size(), name, action));
        return this;
    }

    /** The entries in the order they were added, for the menu to show. */
    public List<MenuItem> getItems() {
        return Collections.unmodifiableList(items);
    }
}
