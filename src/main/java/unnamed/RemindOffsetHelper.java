/*
 * Maps a position within a day to one of four reminder start times supplied by CalendarConfig: the
 * am, noon, pm and night start values. remindOffsets holds those four values in that order. The
 * Companion's applyRemindOffset picks one of them by comparing the offset against fixed hour
 * boundaries.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public final class RemindOffsetHelper {
    private static final ArrayList<Long> remindOffsets = ListUtils.arrayListOf(new Long[]{CalendarConfig.Companion.getAmStartMillis(), CalendarConfig.Companion.getNoonStartMillis(), CalendarConfig.Companion.getPmStartMillis(), CalendarConfig.Companion.getNightStartMillis()});
    public static final Companion companion = new Companion(null);

    @Metadata
    public static final class Companion {
        // Maps an offset into the day to its reminder slot; 0 falls back to the evening slot of the day before.
        public final long applyRemindOffset(long time, long offset) {
            // Boundaries in ms are 43200000 = 12 h, 50400000 = 14 h, 64800000 = 18 h and 86400000
            // = 24 h. E.g. an offset of 54000000 (15 h) adds getPmStartMillis to time, while a
            // negative offset or one over 24 h returns 0.
            long halfDayMillis = 43200000;
            if (offset == 0) {
                return (time - 86400000) + CalendarConfig.Companion.getNightStartMillis();
            }
            if (offset > 0 && offset < halfDayMillis) {
                return time + CalendarConfig.Companion.getAmStartMillis();
            }
            if (offset >= halfDayMillis && offset < 50400000) {
                return time + CalendarConfig.Companion.getNoonStartMillis();
            }
            if (offset >= 50400000 && offset < 64800000) {
                return time + CalendarConfig.Companion.getPmStartMillis();
            }
            if (offset >= 64800000 && offset <= 86400000) {
                return time + CalendarConfig.Companion.getNightStartMillis();
            }
            return 0;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
