package unnamed;

import org.jdeferred.DoneCallback;

/** What runs when a promise is resolved (jdeferred's DoneCallback). */
public interface ikx<D> extends DoneCallback<D> {
}
