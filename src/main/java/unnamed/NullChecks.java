package unnamed;

/**
 * Null checks with the checks of {@link Preconditions}: a parameter that is null throws
 * IllegalArgumentException, a value NullPointerException, naming it.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        Preconditions.checkParameterIsNotNull(value, name);
    }

    public static void checkNotNull(Object value, String expression) {
        Preconditions.checkNotNull(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Preconditions.checkNotNull(value, expression);
    }
}
