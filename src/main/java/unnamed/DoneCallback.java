package unnamed;

/** A step has finished with its result; also what a jdeferred promise calls when it is done. */
public interface DoneCallback<T> extends org.jdeferred.DoneCallback<T> {

    void onDone(T result);
}
