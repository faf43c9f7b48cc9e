package unnamed;

import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.text.ParseException;
import java.util.EnumSet;
import java.util.List;

/**
 * Reads a device calendar event's repeat rule (RFC 2445 RRULE text, with or without the "RRULE:"
 * prefix) back into the app's repeat type, the reverse of CalendarWriteHelper's rule building:
 * 0 daily, 1 weekly, 2 monthly, 5 yearly, 7 every working day, -1 no repeat (also for a rule
 * that does not parse or that the app has no type for).
 */
public final class RruleParser {

    private static final RruleParser instance = new RruleParser();

    private static final EnumSet<Weekday> WORKING_DAYS =
            EnumSet.of(Weekday.MO, Weekday.TU, Weekday.WE, Weekday.TH, Weekday.FR);

    public static RruleParser getInstance() {
        return instance;
    }

    public int getRepeatType(String rrule) {
        if (rrule == null || rrule.trim().isEmpty()) {
            return -1;
        }
        String text = rrule.trim();
        if (text.endsWith(";")) {
            text = text.substring(0, text.length() - 1);
        }
        if (!text.startsWith("RRULE:")) {
            text = "RRULE:" + text;
        }
        RRule rule;
        try {
            rule = new RRule(text);
        } catch (ParseException | IllegalArgumentException e) {
            return -1;
        }
        Frequency frequency = rule.getFreq();
        if (frequency == null) {
            return -1;
        }
        switch (frequency) {
            case DAILY:
                return 0;
            case WEEKLY:
                return isWorkingDays(rule.getByDay()) ? 7 : 1;
            case MONTHLY:
                return 2;
            case YEARLY:
                return 5;
            default:
                return -1;
        }
    }

    private static boolean isWorkingDays(List<WeekdayNum> days) {
        if (days == null || days.size() != WORKING_DAYS.size()) {
            return false;
        }
        EnumSet<Weekday> set = EnumSet.noneOf(Weekday.class);
        for (WeekdayNum day : days) {
            set.add(day.wday);
        }
        return set.equals(WORKING_DAYS);
    }
}
