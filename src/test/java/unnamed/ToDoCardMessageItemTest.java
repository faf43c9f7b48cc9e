package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** A to-do card of a conversation: its title is the summary, and the description names it a to-do. */
@RunWith(RobolectricTestRunner.class)
public class ToDoCardMessageItemTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void aToDoCardShowsItsTitle() {
        GrandProfileService.getService().AutoLogin();
        WwRichmessage.TodoCardMessage todo = new WwRichmessage.TodoCardMessage();
        todo.title = " Send the budget ".getBytes(StandardCharsets.UTF_8);
        MessageServer.get().send(TEAM, ZHAO_LEI, 1, Base64.getEncoder().encodeToString(MessageNano.toByteArray(todo)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        BaseMessageItem2 arrived = items.get(items.size() - 1);

        BaseMessageItem2 card = BaseMessageItem2.createFromMessage(new ToDoCardMessageItem(), null, arrived.getMessage());

        assertEquals(" Send the budget ", card.getSummaryText().toString());
        assertEquals("[To-do] Send the budget", card.getDescription().toString());
    }
}
