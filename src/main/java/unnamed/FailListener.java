package unnamed;

import org.jdeferred.FailCallback;

/** Hears the failure a DeferredResult is rejected with. */
public interface FailListener<F> extends FailCallback<F> {
}
