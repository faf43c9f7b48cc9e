package unnamed;

import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

/**
 * One BYDAY entry of a recurrence rule: a weekday, with its ordinal in the period (0 for every
 * such weekday).
 */
public class WeekdayEntry extends WeekdayNum {
    public WeekdayEntry(int num, Weekday weekday) {
        super(num, weekday);
    }
}
