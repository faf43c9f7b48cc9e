package unnamed;

/**
 * Null-safe comparison of two comparable values: null sorts before any value.
 */
public final class ComparisonHelper {
    private ComparisonHelper() {
    }

    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
