package unnamed;

import org.jdeferred.Deferred;

/**
 * A deferred result that its maker resolves or rejects; its promise() is what callers chain on
 * (jdeferred's Deferred).
 */
public interface ikw<D, F, P> extends Deferred<D, F, P> {
}
