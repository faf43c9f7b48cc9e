package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.enterprise.todo.calendar.views.SchduleRv;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    public void mailParticipantRowShowsNameAndAddress() {
        CalendarCgi.ScheduleSourceInfo.EmailParam param = new CalendarCgi.ScheduleSourceInfo.EmailParam();
        param.name = "Ann".getBytes();
        param.email = "ann@example.com".getBytes();
        ArrayList<CalendarCgi.ScheduleSourceInfo.EmailParam> list = new ArrayList<>();
        list.add(param);
        EmailParticipantAdapter adapter = new EmailParticipantAdapter(RuntimeEnvironment.getApplication());
        adapter.setParticipants(list);
        LinearLayout row = (LinearLayout) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Ann", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("ann@example.com", ((TextView) row.getChildAt(1)).getText().toString());
        assertNull(adapter.getParticipant(1));
    }

    @Test
    public void schedulePagerRemovesThePageOfThePosition() {
        ScheduleRvPagerAdapter adapter = new ScheduleRvPagerAdapter();
        ViewGroup container = new FrameLayout(RuntimeEnvironment.getApplication());
        Object first = adapter.instantiateItem(container, 4);
        Object second = adapter.instantiateItem(container, 5);
        adapter.destroyItem(container, 4, second);
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
        assertEquals(5, ((SchduleRv) second).getChosedPos());
    }
}
