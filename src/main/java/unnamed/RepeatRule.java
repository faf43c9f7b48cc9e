package unnamed;

import com.google.ical.values.RRule;

/**
 * The RFC 2445 recurrence rule that CalendarWriteHelper builds for a repeating event.
 */
public class RepeatRule extends RRule {
}
