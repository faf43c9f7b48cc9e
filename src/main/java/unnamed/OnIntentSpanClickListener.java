package unnamed;

import android.content.Intent;

/**
 * Called when a link span of a message text is clicked, with the intent the span carries and the
 * name of the activity it targets; true when the click has been handled.
 */
public interface OnIntentSpanClickListener {
    boolean onIntentSpanClick(Intent intent, String className);
}
