package unnamed;

/**
 * Called with the reason when a promise is rejected.
 */
public interface FailCallback<F> extends org.jdeferred.FailCallback<F> {
}
