package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.msg.controller.MessageListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The height left to a picture-and-text message's list in a conversation. */
@RunWith(RobolectricTestRunner.class)
public class PicTxtMessageContentItemViewHelperTest {

    @Test
    public void theListMayTakeTheContentLessTheInputBar() {
        MessageListFragment fragment = new MessageListFragment();
        View content = fragment.onCreateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, null);
        PicTxtMessageContentItemViewHelper helper = new PicTxtMessageContentItemViewHelper(fragment);

        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 720, 1200);

        int bar = fragment.dsl().getMeasuredHeight();
        assertTrue(bar > 0);
        assertEquals(1200 - bar, helper.getListViewMaxHeight());
    }
}
