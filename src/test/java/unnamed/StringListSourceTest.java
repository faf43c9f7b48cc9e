package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringListSourceTest {

    @Test
    public void theFirstDayIsTodayAndTheSecondTomorrow() {
        StringListSource days = new StringListSource();
        assertEquals(100, days.getItemsCount());
        assertTrue(days.getItem(0).contains(ResourceUtils.getString(2131822958)));
        assertTrue(days.getItem(1).contains(ResourceUtils.getString(2131822926)));
    }
}
