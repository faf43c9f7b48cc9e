package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.AddMemberShareMessageHelperDefine;
import com.tencent.wework.msg.api.ConversationID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Members added to a chat can be given its recent messages, merged into one message. */
@RunWith(RobolectricTestRunner.class)
public class ShareHistoryToNewMembersTest {

    private static final long WITH_LI_NA = 10001L;

    @Test
    public void theChatsMessagesGoToNewMembersAsOneMergedMessage() throws Exception {
        GrandProfileService.getService().AutoLogin();
        AppConfig2.getInstance().requestMessageList(WITH_LI_NA, 0L, 0L, 20, true, null, null);
        AddMemberShareMessageHelper helper = AddMemberShareMessageHelper.Companion.getINSTANCE();

        // Earlier tests in this run may have sent to the chat: every message it holds is shared.
        int held = AppConfig2.getInstance().getMessageList(WITH_LI_NA).size();
        helper.refreshConversation(ConversationID.of(WITH_LI_NA));

        assertTrue(held > 0);
        assertEquals(held, helper.getCount());
        assertEquals(AddMemberShareMessageHelperDefine.SelectType.SELECT_ALL, helper.getSelectType(null));
        byte[] data = GroupSettingEngine.fetchShareMessageData();
        WwRichmessage.ForwardMessages forwarded = WwRichmessage.ForwardMessages.parseFrom(data);
        assertEquals(held, forwarded.messages.length);
        assertEquals(0, helper.getCount());
    }
}
