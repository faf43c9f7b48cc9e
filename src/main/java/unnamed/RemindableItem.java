/*
 * Comparable calendar entry with a title, description, location and WwCalendar occurrence.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;

public interface RemindableItem extends Comparable<Object> {
   String getDescription();

   String getLocation();

   WwCalendar.CalOccurrence getOccurrence();

   String getTitle();
}
