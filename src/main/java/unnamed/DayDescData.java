/*
 * Describes one calendar day: year, month, day of month, a lunar string and a raw weekday from 1
 * to 7, where 1 and 7 are the weekend. It turns these into display text from string resources. The
 * weekday is remapped per caller: getWeekDay counts from Monday, getWeekDayForFestival is
 * zero-based, and getWeekText gives the name. The build methods compare a target day number with
 * the current one to pick relative wording, and add the year only outside the current year. Lunar
 * texts are produced only under the China locale.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class DayDescData {
    private final int day;
    private final String lunar;
    private final int month;
    private final int weekDay;
    private final int year;

    public DayDescData(int year, int month, int day, String lunar, int weekDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.lunar = lunar;
        this.weekDay = weekDay;
    }

    public final int getYear() {
        return this.year;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getDay() {
        return this.day;
    }

    public final String getLunar() {
        return this.lunar;
    }

    // Day of week with Monday as 1 and Sunday as 7
    public final int getWeekDay() {
        // Stored 1 becomes 7, and stored 2 becomes 1.
        int i = this.weekDay;
        if (i == 1) {
            return 7;
        }
        return i - 1;
    }

    public final int getWeekDayForFestival() {
        // Zero-based: stored 1 gives 0, and stored 7 gives 6.
        return this.weekDay - 1;
    }

    private final int getMonth(int month) {
        // Maps months 1 to 12 to string resource ids; any other month gives -1.
        switch (month) {
            case 1:
                return 2131823036;
            case 2:
                return 2131823025;
            case 3:
                return 2131823041;
            case 4:
                return 2131822888;
            case 5:
                return 2131823042;
            case 6:
                return 2131823038;
            case 7:
                return 2131823037;
            case 8:
                return 2131822893;
            case 9:
                return 2131823140;
            case 10:
                return 2131823063;
            case 11:
                return 2131823062;
            case 12:
                return 2131823005;
            default:
                return -1;
        }
    }

    public final int getWeekText() {
        // Names follow the raw stored weekday, not the Monday-first value; out-of-range values
        // give -1.
        switch (this.weekDay) {
            case 1:
                return 2131832808;
            case 2:
                return 2131830390;
            case 3:
                return 2131833169;
            case 4:
                return 2131834012;
            case 5:
                return 2131832975;
            case 6:
                return 2131827259;
            case 7:
                return 2131831811;
            default:
                return -1;
        }
    }

    public final boolean isWeekend() {
        int i = this.weekDay;
        return i == 1 || i == 7;
    }

    public final String getDayText() {
        int i = this.day;
        // The first of a month shows the month name instead of the number: day 1 gives the month
        // text, and day 15 gives "15".
        return i == 1 ? ResourceUtils.getString(getMonth(this.month)) : String.valueOf(i);
    }

    public final String getMonthText() {
        return ResourceUtils.getString(getMonth(this.month));
    }

    public final String getLunarFestivalText() {
        // Locale equality is exact, so any locale other than Locale.CHINA, even another Chinese
        // one, gets an empty string.
        if (Intrinsics.areEqual(LocaleUtil.getLocale(), Locale.CHINA)) {
            // Passes the zero-based weekday, whereas getLunarDayText passes the raw one.
            LunarDate lunarDate = LunarCalendarUtils.getLunarForFestival(this.year, this.month, this.day, getWeekDayForFestival());
            return lunarDate.getLunarString();
        }
        return "";
    }

    public final String getLunarDayText() {
        if (Intrinsics.areEqual(LocaleUtil.getLocale(), Locale.CHINA)) {
            return LunarCalendarUtils.getLunarText(this.year, this.month, this.day, this.weekDay);
        }
        return "";
    }

    public final String buildRemindText(int curDay, int time) {
        String dayText;
        String lunarInfo = "";
        // This is the target day's offset from the current day. Offsets 0 and 1 each pick a
        // relative-day word; any other offset leaves it empty.
        switch (time - curDay) {
            case 0:
                lunarInfo = ResourceUtils.getString(2131822958);
                break;
            case 1:
                lunarInfo = ResourceUtils.getString(2131822926);
                break;
            default:
                lunarInfo = "";
                break;
        }
        if (AppointmentDateUtil.instance.getCurrentYear() != this.year) {
            dayText = ResourceUtils.getString(2131823099, Integer.valueOf(this.year));
        } else {
            dayText = "";
        }
        // A relative word replaces the weekday name. With curDay 100, time 101 gives the month/day
        // text with the offset-1 word, while time 105 gives the weekday name.
        if (lunarInfo.length() > 0) {
            dayText = dayText + ResourceUtils.getString(2131823098, Integer.valueOf(this.month), Integer.valueOf(this.day), lunarInfo);
        } else {
            dayText = dayText + ResourceUtils.getString(2131823098, Integer.valueOf(this.month), Integer.valueOf(this.day), ResourceUtils.getString(getWeekText()));
        }
        return dayText;
    }

    public final String buildScheduleText(int curDay, int time) {
        String dayText;
        String lunarInfo = "";
        // Offsets -1, 0 and 1 pick a leading word; other offsets keep the empty initial value.
        switch (time - curDay) {
            case -1:
                lunarInfo = ResourceUtils.getString(2131823139);
                break;
            case 0:
                lunarInfo = ResourceUtils.getString(2131823121);
                break;
            case 1:
                lunarInfo = ResourceUtils.getString(2131823122);
                break;
        }
        if (AppointmentDateUtil.instance.getCurrentYear() != this.year) {
            dayText = ResourceUtils.getString(2131823099, Integer.valueOf(this.year));
        } else {
            dayText = "";
        }
        // Unlike buildRemindText, this always includes the weekday name and puts the relative word
        // first, before any year.
        return lunarInfo + dayText + ResourceUtils.getString(2131823098, Integer.valueOf(this.month), Integer.valueOf(this.day), ResourceUtils.getString(getWeekText()));
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DayDescData) {
                DayDescData dayDescData = (DayDescData) other;
                // lunar takes part in equality and hashing, but not in toString.
                if (this.year == dayDescData.year && this.month == dayDescData.month && this.day == dayDescData.day && Intrinsics.areEqual(this.lunar, dayDescData.lunar) && this.weekDay == dayDescData.weekDay) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.year);
        int result2 = Integer.hashCode(this.month);
        int result3 = Integer.hashCode(this.day);
        String str = this.lunar;
        return Integer.hashCode(this.weekDay) + (((((((result * 31) + result2) * 31) + result3) * 31) + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        // Shows the month name rather than its number, so the output depends on the loaded
        // resources.
        return this.year + " - " + getMonthText() + " - " + this.day;
    }
}
