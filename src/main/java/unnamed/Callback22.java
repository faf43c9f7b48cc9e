package unnamed;

/** Hands back the two results of an asynchronous step, such as an error code and its message. */
public interface Callback22<A, B> {

    void call(A first, B second);
}
