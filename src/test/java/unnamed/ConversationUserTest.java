package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationUserTest {

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    @Test
    public void memberIsShownByNameAndKnownAsSelfColleagueOrOutsider() {
        ConversationEngineDefine.ConversationUser self = ConversationManager.getInstance().getConversationState(1688850000000001L);
        ConversationEngineDefine.ConversationUser colleague = ConversationManager.getInstance().getConversationStateById(1688850000000002L);
        ConversationEngineDefine.ConversationUser outsider = ConversationManager.getInstance().getUserInfo(1688850000000101L);

        assertTrue(self.isSelf2());
        assertEquals("Chen Jing", colleague.getDisplayName());
        assertFalse(colleague.isSelf2());
        assertFalse(colleague.isExternal());
        assertTrue(outsider.isExternal());
    }

    @Test
    public void unknownVidHasNoConversationUser() {
        assertNull(ConversationManager.getInstance().getConversationState(42L));
    }
}
