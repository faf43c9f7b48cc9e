package unnamed;

import org.jdeferred.impl.DeferredObject;

/** The deferred object itself: resolve, reject and promise() as jdeferred's DeferredObject. */
public class ilh<D, F, P> extends DeferredObject<D, F, P> implements ikw<D, F, P> {
}
