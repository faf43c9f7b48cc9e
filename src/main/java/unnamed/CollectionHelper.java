package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collection helpers after Kotlin's: new lists, sorted copies, long arrays.
 */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    public static <T> List<T> listOf(T[] values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    public static <T> List<T> toMutableList(Collection<? extends T> values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    /** A sorted copy; the values stay as they were. */
    public static <T> List<T> sortedWith(Iterable<? extends T> values, Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>();
        if (values != null) {
            for (T v : values) {
                list.add(v);
            }
        }
        Collections.sort(list, comparator);
        return list;
    }

    public static long[] toLongArray(Collection<Long> values) {
        return CollectionsUtil.toLongArray(values);
    }
}
