package unnamed;

/** A function of the error code of a failed step and its detail. */
public interface ErrorCallback<E, D, R> {

    R invoke(E errorCode, D detail);
}
