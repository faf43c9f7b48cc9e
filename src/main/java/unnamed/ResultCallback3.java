package unnamed;

/** Hands back the result of an asynchronous step. */
public interface ResultCallback3<T> {

    void call(T result);

    /** The same as call: some callers hand the result back under this name. */
    default void onResult(T result) {
        call(result);
    }
}
