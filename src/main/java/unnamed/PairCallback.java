package unnamed;

/** A result made of two values, such as an error code and its message. */
public interface PairCallback<A, B> {

    void call(A first, B second);
}
