package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatermarkUtilsTest {

    @Test
    public void theWatermarkIsTheSignedInUsersNameAndTheEndOfTheirPhone() {
        GrandProfileService.getService().AutoLogin();
        assertEquals("Lin Wei*******0001", WatermarkUtils.getTextWatermark());
    }
}
