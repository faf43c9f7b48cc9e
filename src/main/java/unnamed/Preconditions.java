package unnamed;

/**
 * Null checks and comparisons that Kotlin-converted code calls: a check that fails throws a
 * NullPointerException (parameters: IllegalArgumentException) naming what was null.
 */
public final class Preconditions {

    private Preconditions() {
    }

    private static void requireParameter(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    private static void requireValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    // ---- parameters

    public static void checkParameterIsNotNull(Object value, String name) {
        requireParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        requireParameter(value, name);
    }

    public static void checkParamNotNull(Object value, String name) {
        requireParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        requireParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        requireParameter(value, name);
    }

    // ---- values of expressions

    public static void checkNotNull(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void throwNullPointer() {
        throwNpe();
    }

    // ---- comparisons

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static String concat(String a, Object b) {
        return a + b;
    }
}
