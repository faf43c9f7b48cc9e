package unnamed;

/**
 * A day of the Chinese lunar calendar, with the festival that falls on it (or null).
 */
public final class LunarDate {
    private final int month;
    private final int day;
    private final boolean leapMonth;
    private final String festival;

    public LunarDate(int month, int day, boolean leapMonth, String festival) {
        this.month = month;
        this.day = day;
        this.leapMonth = leapMonth;
        this.festival = festival;
    }

    /**
     * The festival's name when the day has one; else the lunar day, with the month's name on the
     * first day of a month.
     */
    public String getLunarString() {
        if (festival != null) {
            return festival;
        }
        return day == 1 ? LunarCalendarUtils.monthName(month, leapMonth) : LunarCalendarUtils.dayName(day);
    }
}
