package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppMessageItemsTest {

    @Test
    public void anAppsTextMessageIsListedAsATextItemShowingItsWords() {
        // The data file's app 1000005 has sent one text message (msgid 70001).
        OpenApiEngine.getInstance().requestNewAppMessageList(1000005, 20, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        AppMessageItem item = OpenApiEngine.getInstance().findAppMessage(70001);
        assertTrue(item instanceof TextMessageItem);
        assertEquals("Container HBRU 4410 reached berth 7", item.getTitle().toString());
        assertEquals(0, item.getViewType());
    }
}
