package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.msg.views.MessageListRedEnvelopeIncomingItemView;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

/** A conversation's red envelope in the payment message list: the incoming red envelope row. */
@RunWith(RobolectricTestRunner.class)
public class PayMessageListAdapterTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Test
    public void aRedEnvelopeOfTheConversationIsShownByTheIncomingRedEnvelopeRow() {
        GrandProfileService.getService().AutoLogin();
        WwRedenvelopes.HongBaoMsgContent hongBao = new WwRedenvelopes.HongBaoMsgContent();
        hongBao.hongbaotype = 1;
        MessageServer.get().send(TEAM, ZHAO_LEI, 45, Base64.getEncoder().encodeToString(MessageNano.toByteArray(hongBao)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);

        PayMessageListAdapter adapter = new PayMessageListAdapter(RuntimeEnvironment.getApplication(), TEAM);
        int last = adapter.getCount() - 1;
        View row = adapter.getView(last, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals(5, adapter.getItemViewType(last));
        assertTrue(row instanceof MessageListRedEnvelopeIncomingItemView);
        assertEquals(adapter.getMessageAt(last).getTimeDesc(),
                ((TextView) ((MessageListRedEnvelopeIncomingItemView) row).getChildAt(3)).getText().toString());
    }
}
