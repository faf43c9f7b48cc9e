package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;

/**
 * Callback for a single occurrence and the begin time it was loaded for.
 */
@KotlinMetadata
public interface OccurrenceLoadListener {
    void onLoaded(WwCalendar.CalOccurrence cal, long begin);
}
