package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.MessageServer;
import com.tencent.wework.msg.controller.AddMemberConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** A group's add-member notice opens its confirm screen, whose button adds the invited members. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberConfirmTest {

    private static final long TEAM = 10002L;
    private static final long LIN = 1688850000000002L;
    private static final long ZHOU = 1688850000000004L;

    @Test
    public void confirmingTheNoticeAddsTheInvitedMembers() {
        GrandProfileService.getService().AutoLogin();
        WwRichmessage.AddMemberConfirmMessage notice0 = new WwRichmessage.AddMemberConfirmMessage();
        notice0.inviter = ZHOU;
        notice0.vids = new long[]{LIN, 1688850000000005L};
        MessageServer.get().send(TEAM, ZHOU, MessageTypeUtil.TYPE_ADD_MEMBER_CONFIRM,
                Base64.getEncoder().encodeToString(MessageNano.toByteArray(notice0)), 0);
        // A system notice: the message list keeps none, so its item is made from the message.
        ConversationItem2 team = ConversationManager.getInstance().getConversationItem(TEAM);
        List<Message> page = new ArrayList<>();
        ConversationService.getService().GetHistoryMessage(team.getConversation(), null, 1, true, (errorCode, messages) -> page.addAll(Arrays.asList(messages)));
        AddMemberMessage notice = (AddMemberMessage) BaseMessageItem2.buildMessageItems(null, team.getConversation().getInfo(), page.get(0)).get(0);
        Spanned content = (Spanned) notice.getContent();
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(new View(RuntimeEnvironment.getApplication()));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        Activity screen = Robolectric.buildActivity(AddMemberConfirmActivity.class, started).setup().get();
        TextView confirm = (TextView) screen.findViewById(2131296422);
        assertFalse(ConversationManager.getInstance().getConversationItem(TEAM).hasMember(LIN));
        confirm.performClick();

        assertTrue(ConversationManager.getInstance().getConversationItem(TEAM).hasMember(LIN));
    }
}
