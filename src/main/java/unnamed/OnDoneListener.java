package unnamed;

import org.jdeferred.DoneCallback;

/**
 * Called with the result when a server request succeeds.
 */
public interface OnDoneListener<T> extends DoneCallback<T> {
}
