package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening one chat after another shows the second chat's messages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationSwitchTest {

    @Test
    public void theSecondChatOpenedShowsItsOwnMessages() {
        GrandProfileService.getService().AutoLogin();
        AppConfig2.getInstance().requestMessageList(10001L, 0L, 0L, 20, true, null, null);

        AppConfig2.getInstance().requestMessageList(10003L, 0L, 0L, 20, true, null, null);

        assertEquals(2, AppConfig2.getInstance().getMessageList(10003L).size());
    }
}
