package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Adding colleagues to a one-to-one chat starts a new group; a group takes them in. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddMemberRulesTest {

    @Test
    public void addingToAOneToOneChatNeedsANewGroupButAddingToAGroupDoesNot() {
        GrandProfileService.getService().AutoLogin();
        List<User> colleague = new ArrayList<>(Collections.singletonList(
                ConversationManager.getInstance().getConversationState(1688850000000005L).getUser()));

        assertTrue(GroupSettingEngine.needCreateNewConversation(10001L, colleague));
        assertFalse(GroupSettingEngine.needCreateNewConversation(10002L, colleague));
    }
}
