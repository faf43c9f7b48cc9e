package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers after Kotlin's.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    public static <T> List<T> toMutableList(T[] values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    public static <T> List<T> asList(T[] values) {
        return values == null ? new ArrayList<>() : Arrays.asList(values);
    }

    public static boolean contains(long[] values, long value) {
        if (values != null) {
            for (long v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
