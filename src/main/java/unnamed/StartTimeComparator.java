package unnamed;

import java.util.Comparator;

/**
 * Orders reminders by ascending remind time, not by start time.
 */
@KeepAnnotation
final class StartTimeComparator<T> implements Comparator<Reminder> {
    public static final StartTimeComparator INSTANCE = new StartTimeComparator<Object>();

    public final int compareStartTimes(Reminder o1, Reminder o2) {
        // Compares the long remind times; the sign decides the order.
        return  Long.compare(o1.getRemindTime(), o2.getRemindTime());
    }

    @Override
    public int compare(Reminder o1, Reminder o2) {
        return compareStartTimes(o1, o2);
    }
}
