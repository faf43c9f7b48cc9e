package unnamed;

import java.util.Collection;

/**
 * Collection helpers that take null as empty.
 */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
