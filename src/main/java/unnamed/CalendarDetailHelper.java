/*
 * Calendar-detail helpers reached through the single Companion instance, each forwarding to
 * CalendarDetailKt. The sharing and validity checks return false for a null detail before
 * delegating, while getTitle and getColor read the detail directly, so their detail must be
 * non-null.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;

@KeepAnnotation
public final class CalendarDetailHelper {
    public static final Companion Companion = new Companion();

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public final void getTitle(CalendarCgi.CalendarDetail detail, TitleListener listener) {
            CalendarDetailKt.getTitle(detail, listener);
        }

        public final boolean isShareCalendar(CalendarCgi.CalendarDetail detail) {
            if (detail == null) {
                return false;
            }
            return CalendarDetailKt.isShareCalendar(detail);
        }

        public final int getColor(CalendarCgi.CalendarDetail detail) {
            // Non-negative colors fall back to the default calendar color
            int color;
            // A negative stored color is kept as it is: -1 stays -1, while 0 or 5 is replaced by
            // the resource color.
            if (detail.color < 0) {
                color = detail.color;
            } else {
                color = ResourceUtils.getColor(2131100218);
            }
            return color;
        }

        public final boolean isValid(CalendarCgi.CalendarDetail detail) {
            if (detail != null) {
                return CalendarDetailKt.isValid(detail);
            }
            return false;
        }
    }
}
