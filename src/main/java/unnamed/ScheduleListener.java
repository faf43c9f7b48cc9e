/*
 * Callback contract for clicks on schedule rows and on the new-schedule row.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.Metadata;

@Metadata
public interface ScheduleListener {
    void onNewScheduleRequested(int index);

    void onScheduleClicked(boolean systemEvent, WwCalendar.CalOccurrence occurrence);
}
