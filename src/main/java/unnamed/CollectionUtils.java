package unnamed;

import java.util.Collections;
import java.util.List;

/** Lists made from single values. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A list holding the one element. */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
