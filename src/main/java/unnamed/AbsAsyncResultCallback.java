package unnamed;

import org.jdeferred.DoneCallback;

/**
 * The done-callback of an asynchronous result: onDone(result) runs when the promise resolves.
 */
public abstract class AbsAsyncResultCallback<T> implements DoneCallback<T> {
}
