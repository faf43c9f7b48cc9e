/*
 * Orders wrapped calendar occurrences for the day list: real all-day events come before all
 * others, and within each group rows go by start time. It delegates the start-time and pinyin
 * comparisons to the helpers on AllDayEventAdapter's companion.
 */
package unnamed;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
final class ScheduleComparator<T> implements Comparator<T> {
    public static final ScheduleComparator INSTANCE = new ScheduleComparator();

    ScheduleComparator() {
    }

    @Override
    public int compare(T t1, T t2) {
        // Any element that is not a WrapCalOccurrence throws ClassCastException here.
        return compareSchedules((WrapCalOccurrence) t1, (WrapCalOccurrence) t2);
    }

    // Real all-day events come first; ties on start time are ordered by the pinyin of the subject.
    public final int compareSchedules(WrapCalOccurrence o1, WrapCalOccurrence o2) {
        int result;
        Intrinsics.checkExpressionValueIsNotNull(o1, "o1");
        if (CalendarEventKt.isRealAllDay(o1)) {
            Intrinsics.checkExpressionValueIsNotNull(o2, "o2");
            if (CalendarEventKt.isRealAllDay(o2)) {
                if (o1.getOccurrence().starttime == o2.getOccurrence().starttime) {
                    result = AllDayEventAdapter.Sorter.access$comparePinyin(AllDayEventAdapter.Companion, o1, o2);
                    return result;
                }
                result = AllDayEventAdapter.Sorter.access$compareStartTime(AllDayEventAdapter.Companion, o1, o2);
                return result;
            }
        }
        // Reached when o1 and o2 are not both real all-day events; a real all-day o1 wins, so an
        // all-day event at 100 sorts before a timed one at 50.
        if (CalendarEventKt.isRealAllDay(o1)) {
            return -1;
        }
        Intrinsics.checkExpressionValueIsNotNull(o2, "o2");
        if (CalendarEventKt.isRealAllDay(o2)) {
            return 1;
        }
        // Both are timed events here, and they get the same start-time-then-pinyin rule as two
        // all-day events.
        if (o1.getOccurrence().starttime == o2.getOccurrence().starttime) {
            result = AllDayEventAdapter.Sorter.access$comparePinyin(AllDayEventAdapter.Companion, o1, o2);
        } else {
            result = AllDayEventAdapter.Sorter.access$compareStartTime(AllDayEventAdapter.Companion, o1, o2);
        }
        return result;
    }
}
