/*
 * Callback receiving one loaded Reminder, passed as ret.
 */
package unnamed;

import kotlin.Metadata;

@Metadata
public interface ItemLoadListener {
    void onLoaded(Reminder ret);
}
