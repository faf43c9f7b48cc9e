package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.views.MessageListRedEnvelopeIncomingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The red envelope account's chat lists its red envelopes, each in the incoming red envelope row. */
@RunWith(RobolectricTestRunner.class)
public class PayMessageListAdapterTest {

    private static final long RED_ENVELOPES = 10013L;

    @Test
    public void theRedEnvelopeAccountsChatShowsItsRedEnvelopes() {
        GrandProfileService.getService().AutoLogin();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.startIntent(RuntimeEnvironment.getApplication(), RED_ENVELOPES)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = chat.findViewById(R.id.message_list);
        PayMessageListAdapter adapter = (PayMessageListAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(5, adapter.getItemViewType(i));
            View row = adapter.getView(i, null, list);
            assertTrue(row instanceof MessageListRedEnvelopeIncomingItemView);
            assertEquals(adapter.getMessageAt(i).getContent().toString(),
                    ((TextView) ((MessageListRedEnvelopeIncomingItemView) row).getChildAt(2)).getText().toString());
            assertEquals(adapter.getMessageAt(i).getTimeDesc(),
                    ((TextView) ((MessageListRedEnvelopeIncomingItemView) row).getChildAt(3)).getText().toString());
        }
    }
}
