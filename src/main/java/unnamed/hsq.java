package unnamed;

/**
 * The null checks and equality that compiled Kotlin code calls (Kotlin's intrinsics).
 */
public class hsq {

    /** A value that Java code handed back must not be null; expression names it. */
    public static void n(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** A parameter that must not be null; paramName names it. */
    public static void o(Object value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** Equality that takes null on either side. */
    public static boolean o(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A late-initialised property was read before it was set. */
    public static void DQ(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
