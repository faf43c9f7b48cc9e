package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConversationMessagesTest {

    private static final long TEAM = 10002L;
    private static final long LUNCH = 10003L;

    private final List<Integer> results = new ArrayList<>();

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static ConversationService service() {
        return ConversationService.getService();
    }

    private static Message textMessage(String text) {
        WwRichmessage.TextMessage part = new WwRichmessage.TextMessage();
        part.content = text.getBytes(StandardCharsets.UTF_8);
        WwRichmessage.Message richPart = new WwRichmessage.Message();
        richPart.data = MessageNano.toByteArray(part);
        WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
        rich.messages = new WwRichmessage.Message[]{richPart};
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 0;
        info.content = MessageNano.toByteArray(rich);
        Message message = Message.NewMessage();
        message.setInfo(info);
        return message;
    }

    private ISendMessageCallback recordResult() {
        return new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
            }

            @Override
            public void onResult(int errorCode, Conversation conversation, Message message) {
                results.add(errorCode);
            }
        };
    }

    private static Message[] history(Conversation conversation, Message before, int count) {
        final Message[][] page = new Message[1][];
        service().GetHistoryMessage(conversation, before, count, true, (errorCode, messages) -> page[0] = messages);
        return page[0];
    }

    @Test
    public void sentTextIsLastInItsConversationAndTopsTheUnstickiedList() {
        ConversationItem2 team = ConversationManager.getInstance().getConversationItem(TEAM);
        Message sent = textMessage("Build is green, shipping now.");

        service().SendMessage(team.getConversation(), sent, recordResult());

        assertEquals(Arrays.asList(0), results);
        Message[] messages = history(team.getConversation(), null, 50);
        Message last = messages[messages.length - 1];
        assertEquals(sent.getInfo().remoteId, last.getInfo().remoteId);
        assertTrue(Arrays.equals(sent.getInfo().content, last.getInfo().content));
        // The stickied conversation stays on top; the one just written to comes right after it.
        List<ConversationItem2> list = ConversationManager.getInstance().getConversationList();
        assertEquals(10004L, list.get(0).getId());
        assertEquals(TEAM, list.get(1).getId());
        assertEquals("Build is green, shipping now.", list.get(1).getSummary().toString());
    }

    @Test
    public void conversationsWithoutTheUserAreNotThereAndTakeNoMessage() {
        assertNull(ConversationManager.getInstance().getConversationItem(99999L));
        // Chen Jing and Wang Fang talk without the signed-in user.
        assertNull(ConversationManager.getInstance().getConversationItem(10006L));
        for (ConversationItem2 item : ConversationManager.getInstance().getConversationList()) {
            assertTrue(item.getId() != 10006L);
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.id = 99999L;
        service().SendMessage(new Conversation(info), textMessage("hello"), recordResult());
        assertEquals(Arrays.asList(ConversationService.ERROR), results);
    }

    @Test
    public void historyPagesGoBackFromTheGivenMessage() {
        Conversation team = ConversationManager.getInstance().getConversationItem(TEAM).getConversation();
        Message[] newest = history(team, null, 2);
        Message[] older = history(team, newest[0], 10);

        assertEquals(2, newest.length);
        assertTrue(older.length > 0);
        assertTrue(older[older.length - 1].getInfo().sendTime <= newest[0].getInfo().sendTime);
        for (Message message : older) {
            assertTrue(message.getInfo().remoteId != newest[0].getInfo().remoteId);
        }
    }

    @Test
    public void unreadCountsOthersMessagesAfterTheLastReadAndMarkReadedClearsIt() {
        ConversationItem2 lunch = ConversationManager.getInstance().getConversationItem(LUNCH);
        assertEquals(0, lunch.getUnreadCount());
        int version = lunch.getVersion();
        // Sun Mei's message arrives after the one read last.
        long sunMei = 1688850000000004L;
        com.tencent.wework.standin.MessageServer.get().send(LUNCH, sunMei, 0, "", 0);
        assertEquals(1, ConversationManager.getInstance().getConversationItem(LUNCH).getUnreadCount());
        assertTrue(lunch.getVersion() > version);

        service().MarkReaded(lunch.getConversation());

        assertEquals(0, lunch.getUnreadCount());
    }

    @Test
    public void deletingTheNewestMessageMakesTheOneBeforeItTheLast() {
        ConversationItem2 lunch = ConversationManager.getInstance().getConversationItem(LUNCH);
        Message[] before = history(lunch.getConversation(), null, 2);

        service().DeleteMsg(lunch.getConversation(), new Message[]{before[1]}, results::add);

        assertEquals(Arrays.asList(0), results);
        Message[] after = history(lunch.getConversation(), null, 50);
        assertEquals(before[0].getInfo().remoteId, after[after.length - 1].getInfo().remoteId);
    }

    @Test
    public void onlyOthersMentionsOfTheUserAreAtMe() {
        long self = service().getSelfVid();
        WwRichmessage.AtMessage at = new WwRichmessage.AtMessage();
        at.uin = self;
        WwRichmessage.Message part = new WwRichmessage.Message();
        part.contentType = 5;
        part.data = MessageNano.toByteArray(at);
        WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
        rich.messages = new WwRichmessage.Message[]{part};
        byte[] bytes = MessageNano.toByteArray(rich);

        assertTrue(service().IsAtMeMessage(bytes, self, 1688850000000003L, 0));
        assertFalse(service().IsAtMeMessage(bytes, self, self, 0));
        assertFalse(service().IsAtMeMessage(bytes, 1688850000000004L, 1688850000000003L, 0));
    }

    @Test
    public void conversationKindsFollowTheirMembers() {
        assertEquals("Chen Jing", ConversationManager.getInstance().getConversationItem(10001L).getName());
        assertEquals("Mobile team", ConversationManager.getInstance().getConversationItem(TEAM).getName());
        assertTrue(ConversationManager.getInstance().isWholeStaffConversation(10004L));
        assertFalse(ConversationManager.getInstance().isWholeStaffConversation(TEAM));
        // Li Na is a contact from another company.
        assertTrue(ConversationManager.getInstance().getConversationItem(10005L).isExternalConversation());
        assertFalse(ConversationManager.getInstance().getConversationItem(10001L).isExternalConversation());
    }

    @Test
    public void openingAConversationWithOneUserFindsTheirsAndWithSeveralMakesAGroup() throws Exception {
        User chenJing = new User(new JSONObject().put("vid", 1688850000000002L), 0, "");
        User zhaoLei = new User(new JSONObject().put("vid", 1688850000000003L), 0, "");
        List<Conversation> opened = new ArrayList<>();
        ICommonConversationOperateCallback collect = (errorCode, conversation, message) -> {
            results.add(errorCode);
            opened.add(conversation);
        };

        ConversationManager.createConversation(new User[]{chenJing}, collect);
        ConversationManager.createConversation(new User[]{chenJing, zhaoLei}, collect);

        assertEquals(Arrays.asList(0, 0), results);
        assertEquals(10001L, opened.get(0).getInfo().id);
        ConversationItem2 group = ConversationManager.getInstance().getConversationItem(opened.get(1).getInfo().id);
        assertTrue(group.isGroup() && group.getMemberCount() == 3 && group.isCreatorSelf());
    }

    @Test
    public void sendingIsRefusedWhenTheOtherUserOfAOneToOneConversationHasLeft() throws Exception {
        User gone = new User(new JSONObject().put("vid", 1688850000000999L), 0, "");
        List<Conversation> opened = new ArrayList<>();
        ConversationManager.createConversation(new User[]{gone}, (errorCode, conversation, message) -> opened.add(conversation));

        assertFalse(ConversationManager.checkMemberSendable(null, opened.get(0).getInfo().id));
        assertTrue(ConversationManager.checkMemberSendable(null, 10001L));
    }
}
