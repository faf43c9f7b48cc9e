package unnamed;

/** A step has finished with its result. */
public interface DoneCallback<T> {

    void onDone(T result);
}
