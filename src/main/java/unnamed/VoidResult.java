package unnamed;

/** The result type of a request that answers nothing beyond success or failure. */
public final class VoidResult {

    private VoidResult() {
    }
}
