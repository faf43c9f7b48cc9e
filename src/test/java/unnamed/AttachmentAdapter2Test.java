package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The attachment list (AttachmentAdapter2 with its ContactViewHolder2 cells) lays out a file and
 * a video, names the file, marks the video, and ends with the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentAdapter2Test {

    private static final int NAME = 2131304385;
    private static final int VIDEO_MARK = 2131305007;

    @Test
    public void attachmentsAreListedWithTheirNamesAndTheAddButtonLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachmentAdapter2 adapter = new AttachmentAdapter2(true, 1);
        adapter.bindData(new ArrayList<>(Arrays.<AttachItem>asList(
                new AttachmentAdapter2.FileAttachmentItem("/sdcard/report.pdf", "f1", "report.pdf", "m1"),
                new AttachmentAdapter2.VideoAttachmentItem("/sdcard/v.mp4", "v1", null, null, "v.mp4", 10, 3, ""))));
        int[] added = {0};
        List<String> clicked = new ArrayList<>();
        adapter.setAddItemListener(() -> added[0]++);
        adapter.setItemClickListener(new AttachmentAdapter2.TypedItemClickListener() {
            @Override
            protected void onFileItem(AttachmentAdapter2.FileAttachmentItem item, int position) {
                clicked.add(item.fileName + "@" + position);
            }
        });

        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);

        assertEquals(3, rv.getChildCount());
        TextView name = rv.getChildAt(0).findViewById(NAME);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("report.pdf", name.getText().toString());
        assertFalse(rv.getChildAt(0).findViewById(VIDEO_MARK).getVisibility() == View.VISIBLE);
        assertTrue(rv.getChildAt(1).findViewById(VIDEO_MARK).getVisibility() == View.VISIBLE);

        rv.getChildAt(0).performClick();
        rv.getChildAt(2).performClick();
        assertEquals(Arrays.asList("report.pdf@0"), clicked);
        assertEquals(1, added[0]);
    }

    @Test
    public void aFullListHasNoAddButton() {
        AttachmentAdapter2 adapter = new AttachmentAdapter2(true, 1);
        adapter.setMaxCount(2);
        adapter.bindData(new ArrayList<>(Arrays.<AttachItem>asList(
                new AttachmentAdapter2.LinkAttachmentItem("a", "http://a", null, null))));
        assertEquals(1, adapter.getAddButtonIndex());
        adapter.getDataList().add(new AttachmentAdapter2.LinkAttachmentItem("b", "http://b", null, null));
        assertEquals(-1, adapter.getAddButtonIndex());
        assertEquals(2, adapter.getItemCount());
    }
}
