package unnamed;

import android.content.Intent;

/**
 * Told of a tap on a link in a message: an intent link (with its text), or a text link; each
 * answers whether it took the tap.
 */
public interface LinkClickListener {

    boolean onIntentClick(Intent intent, String text);

    boolean onLinkClick(String text);
}
