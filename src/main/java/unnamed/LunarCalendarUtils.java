package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese lunar calendar texts of solar dates, and the festivals that fall on them. Months are
 * 1 to 12; weekDay is as each caller passes it (see the methods).
 */
public final class LunarCalendarUtils {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarCalendarUtils() {
    }

    static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTHS[month - 1];
    }

    static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + DIGITS[(day - 1) % 10];
    }

    private static ChineseCalendar toLunar(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        return lunar;
    }

    private static String solarFestival(int month, int day, int weekDayFromSunday) {
        if (month == 1 && day == 1) {
            return "元旦";
        }
        if (month == 5 && day == 1) {
            return "劳动节";
        }
        if (month == 10 && day == 1) {
            return "国庆节";
        }
        // Second Sunday of May, third Sunday of June.
        if (weekDayFromSunday == 0 && month == 5 && day > 7 && day <= 14) {
            return "母亲节";
        }
        if (weekDayFromSunday == 0 && month == 6 && day > 14 && day <= 21) {
            return "父亲节";
        }
        return null;
    }

    private static String lunarFestival(ChineseCalendar lunar) {
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            return null;
        }
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (month == 12 && day == lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
            return "除夕";
        }
        switch (month * 100 + day) {
            case 101: return "春节";
            case 115: return "元宵节";
            case 505: return "端午节";
            case 707: return "七夕";
            case 815: return "中秋节";
            case 909: return "重阳节";
            case 1208: return "腊八节";
            default: return null;
        }
    }

    /**
     * The lunar day of a solar date with its festival; weekDay runs from Sunday as 0.
     */
    public static LunarDate getLunarForFestival(int year, int month, int day, int weekDay) {
        ChineseCalendar lunar = toLunar(year, month, day);
        String festival = lunarFestival(lunar);
        if (festival == null) {
            festival = solarFestival(month, day, weekDay);
        }
        return new LunarDate(lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1, festival);
    }

    /**
     * The text of a day cell: its festival, or its lunar day. weekDay runs from Sunday as 1.
     */
    public static String getLunarText(int year, int month, int day, int weekDay) {
        return getLunarForFestival(year, month, day, weekDay - 1).getLunarString();
    }

    /**
     * The lunar date of a moment: month and day ("腊月初八"), with the festival after it when
     * withFestival, and the sexagenary year before it when withYear.
     */
    public static String getLunarDateText(long millis, boolean withYear, boolean withFestival) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(millis);
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        StringBuilder text = new StringBuilder();
        if (withYear) {
            int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
            text.append("甲乙丙丁戊己庚辛壬癸".charAt(cycleYear % 10)).append("子丑寅卯辰巳午未申酉戌亥".charAt(cycleYear % 12)).append("年");
        }
        text.append(monthName(month, leap)).append(dayName(lunar.get(ChineseCalendar.DAY_OF_MONTH)));
        if (withFestival) {
            String festival = lunarFestival(lunar);
            if (festival != null) {
                text.append(' ').append(festival);
            }
        }
        return text.toString();
    }
}
