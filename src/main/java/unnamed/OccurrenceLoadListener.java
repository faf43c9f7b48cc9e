/*
 * Callback receiving one calendar occurrence together with a begin value.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.Metadata;

@Metadata
public interface OccurrenceLoadListener {
    void onLoaded(WwCalendar.CalOccurrence cal, long begin);
}
