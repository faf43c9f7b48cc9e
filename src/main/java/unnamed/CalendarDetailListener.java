/*
 * Callback that receives one loaded calendar detail object.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;
import kotlin.Metadata;

@Metadata
public interface CalendarDetailListener {
    void onDetailLoaded(CalendarCgi.CalendarDetail detail);
}
