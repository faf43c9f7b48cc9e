package unnamed;

/** Hands back the result of an asynchronous step; true when the callback handled it. */
public interface ResultCallback4<T> {

    boolean onCallback(T result);
}
