package unnamed;

/** A function of one value: the result of an asynchronous step goes in, the callback's answer comes out. */
public interface ResultCallback5<T, R> {

    R invoke(T result);
}
