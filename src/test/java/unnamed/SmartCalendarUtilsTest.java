package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Times found in a chat message's text, which the app offers to put in the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartCalendarUtilsTest {

    @Test
    public void aRelativeDayAndHourInTextGiveThatTime() {
        Calendar base = Calendar.getInstance();
        base.set(2026, Calendar.MARCH, 10, 9, 30, 0);
        base.set(Calendar.MILLISECOND, 0);

        SmartCalendarUtils.loadFromHardCode(false);
        List<Pair<SmartCalendarUtils.ParseResult, SmartCalendarUtils.ParseResult>> found =
                SmartCalendarUtils.parse(base.getTimeInMillis(), "我们明天下午3点开会");

        Calendar expected = (Calendar) base.clone();
        expected.set(2026, Calendar.MARCH, 11, 15, 0, 0);
        assertEquals(1, found.size());
        assertEquals(expected.getTimeInMillis(), found.get(0).first.timeMillis);
        assertEquals("明天下午3点", found.get(0).first.result);
    }
}
