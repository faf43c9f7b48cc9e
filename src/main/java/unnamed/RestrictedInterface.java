/*
 * Empty marker interface whose use RestrictTo limits to its own library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface RestrictedInterface {
}
