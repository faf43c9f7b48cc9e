package unnamed;

import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;

/**
 * The RFC 2445 recurrence rule that CalendarWriteHelper builds for a repeating event.
 */
public class RepeatRule extends RRule {

    public void setFrequency(Frequency frequency) {
        setFreq(frequency);
    }

    public void setWeekStart(Weekday weekday) {
        setWkSt(weekday);
    }
}
