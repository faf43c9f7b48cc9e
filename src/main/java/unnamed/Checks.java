package unnamed;

/**
 * Null checks and equality with the rules of {@link Preconditions}.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Preconditions.checkExpressionValueIsNotNull(value, expression);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Preconditions.checkParameterIsNotNull(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Preconditions.checkParameterIsNotNull(value, name);
    }

    public static boolean areEqual(Object a, Object b) {
        return Preconditions.areEqual(a, b);
    }
}
