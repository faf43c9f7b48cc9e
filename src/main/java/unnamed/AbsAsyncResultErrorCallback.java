package unnamed;

import org.jdeferred.FailCallback;

/**
 * The fail-callback of an asynchronous result: onError(error) runs when the promise is rejected.
 */
public abstract class AbsAsyncResultErrorCallback<T> implements FailCallback<T> {
    public abstract void onError(T error);

    @Override
    public void onFail(T error) {
        onError(error);
    }
}
