package unnamed;

import org.jdeferred.DoneCallback;

/** Hears the value a DeferredResult is resolved with. */
public interface DoneListener<D> extends DoneCallback<D> {
}
