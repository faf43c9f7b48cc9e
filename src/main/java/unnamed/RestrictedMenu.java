/*
 * Menu type adding no members, limited by RestrictTo to its library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.view.Menu;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface RestrictedMenu extends Menu {
}
