package unnamed;

/**
 * The value type of a callback slot that never carries a value.
 */
public final class NoResult {
    private NoResult() {
    }
}
