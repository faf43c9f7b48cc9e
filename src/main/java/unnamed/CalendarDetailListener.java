package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;

/**
 * Callback delivering a calendar detail.
 */
@KotlinMetadata
public interface CalendarDetailListener {
    void onDetailLoaded(CalendarCgi.CalendarDetail detail);
}
