/*
 * Callback contract whose one method receives an ArrayList of CalendarUser objects.
 */
package unnamed;

import java.util.ArrayList;

@KeepAnnotation
public interface ReminderListListener {
    void onRemindersLoaded(ArrayList<CalendarUser> arrayList);
}
