package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CalendarDayTest {
    // 2024-02-10, the first day of the lunar year, is day 19763 after 1970-01-01.
    private static final int SPRING_FESTIVAL_2024 = 19763;

    @Test
    @Config(qualifiers = "zh-rCN")
    public void dayOfTheGridCarriesItsLunarDate() {
        DayDescData day = AppointmentDateUtil.instance.getDayDesc(SPRING_FESTIVAL_2024);
        assertEquals(2024, day.getYear());
        assertEquals(2, day.getMonth());
        assertEquals(10, day.getDay());
        assertEquals("正月初一", day.getLunar());
        assertEquals("春节", day.getLunarDayText());
    }

    @Test
    public void lunarTextsOfDaysAndFestivals() {
        // The day after the festival shows its lunar day; the last day of the lunar year is New
        // Year's Eve; a month's first day shows the month; Mother's Day is the second Sunday of May.
        assertEquals("初二", LunarCalendarUtils.getLunarText(2024, 2, 11, 1));
        assertEquals("除夕", LunarCalendarUtils.getLunarText(2024, 2, 9, 6));
        assertEquals("二月", LunarCalendarUtils.getLunarText(2024, 3, 10, 1));
        assertEquals("母亲节", LunarCalendarUtils.getLunarForFestival(2024, 5, 12, 0).getLunarString());
        assertEquals("甲辰年正月初一 春节", LunarCalendarUtils.getLunarDateText(
                AppointmentDateUtil.instance.getDayStartMillis(SPRING_FESTIVAL_2024), true, true));
    }

    @Test
    public void aSummerDayKeepsItsNumberWhereClocksGoForward() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 2024-07-01, day 19905: its local midnight is that day, not the one before.
            assertEquals(19905, AppointmentDateUtil.toDayNumberFromMillis(AppointmentDateUtil.instance.getDayStartMillis(19905)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
