package unnamed;

/** Hands back the result of an asynchronous step. */
public interface ResultCallback3<T> {

    void call(T result);
}
