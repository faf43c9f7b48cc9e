package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message manager (AppConfig2, the app's IMsg): what it sends is in the conversation after. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    private static final long TEAM = 10002L;

    private final List<Integer> results = new ArrayList<>();

    private static WwRichmessage.RichMessage text(String text) {
        WwRichmessage.TextMessage part = new WwRichmessage.TextMessage();
        part.content = text.getBytes(StandardCharsets.UTF_8);
        WwRichmessage.Message richPart = new WwRichmessage.Message();
        richPart.data = MessageNano.toByteArray(part);
        WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
        rich.messages = new WwRichmessage.Message[]{richPart};
        return rich;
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

    @Test
    public void aSentTextIsTheLastMessageOfItsConversation() {
        boolean sending = IMsg.get().sendTextualMessage(RuntimeEnvironment.getApplication(), TEAM, text("Release notes are up."), null,
                recordResult());

        assertTrue(sending);
        assertEquals(Arrays.asList(0), results);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> messages = AppConfig2.getInstance().getMessageList(TEAM);
        assertEquals("Release notes are up.", messages.get(messages.size() - 1).getContent().toString());
        // and it is the conversation's last message in the list of conversations
        assertEquals("Release notes are up.", ConversationManager.getInstance().getConversationItem(TEAM).getSummary().toString());
    }

    @Test
    public void aConversationTheUserIsNotInTakesNoMessage() {
        // Chen Jing and Wang Fang talk without the signed-in user.
        boolean sending = IMsg.get().sendTextualMessage(RuntimeEnvironment.getApplication(), 10006L, text("Hello"), null, recordResult());

        assertFalse(sending);
        assertTrue(results.isEmpty());
    }

    @Test
    public void aTextSentWithAReceiptAsksForOne() {
        SendExtraInfo extra = new SendExtraInfo();
        extra.setReceipt(true);

        IMsg.get().sendTextualMessage(RuntimeEnvironment.getApplication(), TEAM, text("Please confirm the release."), extra, recordResult());
        assertEquals(Arrays.asList(0), results);

        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> messages = AppConfig2.getInstance().getMessageList(TEAM);
        BaseMessageItem2 last = messages.get(messages.size() - 1);
        assertEquals("Please confirm the release.", last.getContent().toString());
        assertTrue(last.isShowReceiptStatus());
    }
}
