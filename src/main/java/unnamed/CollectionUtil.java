package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collection helpers that take null as empty.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> int size(T[] array) {
        return array == null ? 0 : array.length;
    }
}
