package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collection helpers after Kotlin's: lists of values, sorting in place, long arrays.
 */
public final class CollectionsUtil {

    private CollectionsUtil() {
    }

    public static <T> List<T> listOf(T[] values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list != null && list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public static long[] toLongArray(Collection<Long> values) {
        long[] out = new long[values == null ? 0 : values.size()];
        int i = 0;
        if (values != null) {
            for (Long v : values) {
                out[i++] = v;
            }
        }
        return out;
    }

    /** Adds all of the values (none when null) to the collection. */
    public static <T> boolean addAll(Collection<T> collection, Collection<? extends T> values) {
        return values != null && collection.addAll(values);
    }

    /** Adds the values of an array (none when null) to the collection. */
    public static <T> boolean addAll(Collection<T> collection, T[] values) {
        return values != null && java.util.Collections.addAll(collection, values);
    }

    public static <T> List<@org.jetbrains.annotations.NotNull T> filterNotNull(Iterable<? extends @org.jetbrains.annotations.Nullable T> values) {
        List<T> out = new ArrayList<>();
        if (values != null) {
            for (T v : values) {
                if (v != null) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    public static int collectionSizeOrDefault(Iterable<?> values, int defaultSize) {
        return values instanceof Collection ? ((Collection<?>) values).size() : defaultSize;
    }
}
