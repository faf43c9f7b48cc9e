package unnamed;

import org.jdeferred.FailCallback;

/** What runs when a promise is rejected (jdeferred's FailCallback). */
public interface ila<F> extends FailCallback<F> {
}
