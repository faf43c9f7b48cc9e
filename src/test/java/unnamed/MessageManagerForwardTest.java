package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** MessageManager, the message manager's other form: a forwarded text arrives in the target conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerForwardTest {

    private static BaseMessageItem2 lastMessage(long convId) {
        AppConfig2.getInstance().requestMessageList(convId, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> messages = AppConfig2.getInstance().getMessageList(convId);
        return messages.get(messages.size() - 1);
    }

    @Test
    public void aForwardedTextIsTheLastMessageOfTheTarget() {
        WwRichmessage.TextMessage part = new WwRichmessage.TextMessage();
        part.content = "Build 42 is green.".getBytes(StandardCharsets.UTF_8);
        WwRichmessage.Message richPart = new WwRichmessage.Message();
        richPart.data = MessageNano.toByteArray(part);
        WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
        rich.messages = new WwRichmessage.Message[]{richPart};
        IMsg.get().sendTextualMessage(RuntimeEnvironment.getApplication(), 10002L, rich, null, null);

        boolean forwarding = MessageManager.forwardMessage2(RuntimeEnvironment.getApplication(), 10004L, lastMessage(10002L), 0L, null, null);

        assertTrue(forwarding);
        assertEquals("Build 42 is green.", lastMessage(10004L).getContent().toString());
    }

    @Test
    public void nothingIsForwardedIntoAConversationTheUserIsNotIn() {
        // Chen Jing and Wang Fang talk without the signed-in user.
        assertFalse(MessageManager.forwardMessage2(RuntimeEnvironment.getApplication(), 10006L, lastMessage(10002L), 0L, null, null));
    }
}
