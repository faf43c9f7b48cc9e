package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

/**
 * List helpers: lists of values and the elements of a type.
 */
public final class ListUtils {

    private ListUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** The elements that are instances of the type, in order. */
    public static <T> List<T> filterByType(List<?> list, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (type.isInstance(o)) {
                    out.add(type.cast(o));
                }
            }
        }
        return out;
    }

    public static <T> List<T> filterByClass(List<?> list, Class<T> type) {
        return filterByType(list, type);
    }

    /** The same list, seen as a list of the type (its elements must be of it); changes go to the list. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> cast(List<?> list, Class<T> type) {
        return (List<T>) list;
    }

    public static <T> List<T> castList(List<?> list, Class<T> type) {
        return filterByType(list, type);
    }

    /** The list's elements of the type in an array of it. */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<?> list, Class<T> type) {
        List<T> items = filterByType(list, type);
        return items.toArray((T[]) java.lang.reflect.Array.newInstance(type, items.size()));
    }

    /**
     * Every value as the type, in an array that newArray makes of their count; a value of
     * another type throws ClassCastException.
     */
    public static <T> T[] toTypedArray(Object[] values, Class<T> type, IntFunction<T[]> newArray) {
        T[] out = newArray.apply(values == null ? 0 : values.length);
        for (int i = 0; i < out.length; i++) {
            out[i] = type.cast(values[i]);
        }
        return out;
    }

    /** The value as the type, or null when it is not one. */
    public static <T> T safeCast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
