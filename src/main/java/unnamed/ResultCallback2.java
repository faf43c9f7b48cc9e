package unnamed;

/** Hands back the result of an asynchronous step; subclasses take it under either name. */
public abstract class ResultCallback2<T> {

    public abstract void call(T result);

    /** The same as call: some callers hand the result back under this name. */
    public void onResult(T result) {
        call(result);
    }
}
