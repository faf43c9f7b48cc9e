/*
 * Callback that receives the list of Reminder items once they are loaded.
 */
package unnamed;

import java.util.ArrayList;

@KeepAnnotation
public interface CalendarItemsListener {
    void onLoaded(ArrayList<Reminder> items);
}
