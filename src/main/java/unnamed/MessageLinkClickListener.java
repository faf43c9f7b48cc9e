package unnamed;

import android.content.Intent;

/**
 * Told of a tap on a link in a message's text: an intent link (with its text), or a text link
 * (a web address, ...); each answers whether it took the tap.
 */
public interface MessageLinkClickListener {

    boolean onIntentClick(Intent intent, String text);

    boolean onLinkClick(String text);
}
