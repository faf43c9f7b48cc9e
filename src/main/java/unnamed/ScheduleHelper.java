/*
 * Color and source-type helpers for schedule occurrences, reached through the single Companion
 * instance.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

@KeepAnnotation
public final class ScheduleHelper {
    public static final Companion Companion = new Companion();

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public final int getColor(WwCalendar.CalOccurrence occurrence) {
            // Non-negative colors fall back to the default calendar color
            int color;
            // Same rule as CalendarDetailHelper.getColor: a negative stored color is kept, so -1
            // stays -1.
            if (occurrence.color < 0) {
                color = occurrence.color;
            } else {
                color = ResourceUtils.getColor(2131100218);
            }
            return color;
        }

        public final boolean isSourceTypeSix(CalendarCgi.ScheduleDetail detail) {
            CalendarCgi.ScheduleSourceInfo sourceInfo = detail.sourceInfo;
            // A missing sourceInfo returns false. The detail itself must be non-null, because its
            // field is read first.
            if (sourceInfo == null) {
                return false;
            }
            return detail.sourceInfo.sourceType == 6;
        }
    }
}
