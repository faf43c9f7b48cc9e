package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class CalendarOccurrenceKt {
    // True when flag bit 1 is set, the occurrence ends before the day at endPos is over, and endPos lies after pos.
    public static final boolean isInValidEndDayPos(WwCalendar.CalOccurrence cal, long pos, long endPos) {
        Intrinsics.checkParameterIsNotNull(cal, "$this$isInValidEndDayPos");
        boolean invalid = !ResourceUtils.hasFlag(cal.event.flag, 1L) || cal.endtime >= (AppointmentDateUtil.instance.getDayStartMillis((int) endPos + 1) / 1000) - 1 ? false : endPos > pos;
        return invalid;
    }
}
