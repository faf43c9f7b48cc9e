package unnamed;

/** Makes a value when it is asked for. */
public interface Producer<T> {

    T invoke();
}
