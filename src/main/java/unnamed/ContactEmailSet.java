package unnamed;

import java.util.HashSet;

/**
 * Creates the set that collects the lowercased e-mail addresses already in a search result.
 */
public final class ContactEmailSet {
    private ContactEmailSet() {
    }

    public static <T> HashSet<T> newHashSet() {
        return new HashSet<T>();
    }
}
