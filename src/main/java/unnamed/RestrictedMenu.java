package unnamed;

import android.support.annotation.RestrictTo;
import android.view.Menu;

/**
 * Menu type marked by RestrictTo for restricted use; it adds nothing to Menu.
 */
@RestrictTo
public interface RestrictedMenu extends Menu {
}
