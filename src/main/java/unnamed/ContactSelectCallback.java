package unnamed;

import android.app.Activity;

/** Hears an extra action of the contact picker (its id) tapped from the picker's activity. */
public interface ContactSelectCallback {
    boolean onExtraAction(Activity activity, long contactId);
}
