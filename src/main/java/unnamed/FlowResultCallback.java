package unnamed;

/**
 * The outcome of one step of a flow (or of a picker): it started, completed with its result,
 * was cancelled, or failed with a code and its cause.
 */
public interface FlowResultCallback<T> {

    default void onStart() {
    }

    void onComplete(T result);

    default void onCancel() {
    }

    default void onError(int code, Throwable error) {
    }
}
