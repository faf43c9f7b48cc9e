package unnamed;

import org.jdeferred.impl.DeferredObject;

/**
 * A deferred value that its owner resolves once, handing out its promise in the meantime.
 */
public class ResolvableDeferred<D, F, P> extends DeferredObject<D, F, P> {
}
