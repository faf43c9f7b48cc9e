package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Marker interface restricted by RestrictTo to library-internal use.
 */
@RestrictTo
public interface RestrictedInterface {
}
