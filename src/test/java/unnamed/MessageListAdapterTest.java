package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.foundation.model.pb.WwJournal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The received work logs: an unread log shows the unread dot, a read one does not. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

    private static JournalListItem log(long id, boolean read) {
        WwJournal.JournalEntry entry = new WwJournal.JournalEntry();
        entry.journalid = id;
        entry.createtime = 1700000000;
        entry.isread = read;
        return new JournalListItem(entry);
    }

    @Test
    public void onlyAnUnreadLogShowsTheUnreadDot() {
        MessageListAdapter adapter = new MessageListAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(log(1, false), log(2, true))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        BaseViewHolder unread = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(unread, 0);
        BaseViewHolder read = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(read, 1);

        assertEquals(View.VISIBLE, unread.getView(2131296939).getVisibility());
        assertEquals(View.GONE, read.getView(2131296939).getVisibility());
    }
}
