package unnamed;

import org.jdeferred.impl.DeferredObject;

/** A result to come: resolved with a value or rejected with a failure, heard by its listeners. */
public class DeferredResult<D, F, P> extends DeferredObject<D, F, P> {
}
