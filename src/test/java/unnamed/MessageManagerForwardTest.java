package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void aNewsOfTwoArticlesForwardedWithANoteSendsTheNoteOnce() {
        WwRichmessage.NewsMsg news = new WwRichmessage.NewsMsg();
        news.articles = new WwRichmessage.NewsMsg.Article[]{new WwRichmessage.NewsMsg.Article(), new WwRichmessage.NewsMsg.Article()};
        news.articles[0].title = "Storm warning".getBytes(StandardCharsets.UTF_8);
        news.articles[1].title = "Berth plan".getBytes(StandardCharsets.UTF_8);
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 35;
        info.content = MessageNano.toByteArray(news);
        Message message = Message.NewMessage();
        message.setInfo(info);
        SendExtraInfo note = new SendExtraInfo();
        note.setRichMessage(MessageManager.buildTextualMessage("Read both before the shift"));

        assertTrue(MessageManager.forwardMessage2(RuntimeEnvironment.getApplication(), 10004L, BaseMessageItem2.getItemFromInfo(message), -1L, note, null));

        // the note goes out through the serial sending queue, flushed 100 ms after the last send
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppConfig2.getInstance().requestMessageList(10004L, 0L, 0L, 20, true, null, null);
        int notes = 0;
        for (BaseMessageItem2 sent : AppConfig2.getInstance().getMessageList(10004L)) {
            notes += "Read both before the shift".equals(String.valueOf(sent.getContent())) ? 1 : 0;
        }
        assertEquals(1, notes);
    }
}
