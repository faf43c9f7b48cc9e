package unnamed;

import org.jdeferred.FailCallback;

/**
 * Called with the error when a server request fails.
 */
public interface OnFailListener<T> extends FailCallback<T> {
}
