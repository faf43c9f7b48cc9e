package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.common.model.AlbumContentItem;
import com.tencent.wework.msg.views.AlbumBucketItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumBucketAdapterTest {

    @Test
    public void pictureFolderRowShowsNameAndCountWithoutVideoMark() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        AlbumBucket folder = new AlbumBucket();
        folder.type = 3;
        folder.setBucketName("Camera");
        List<AlbumContentItem> items = new ArrayList<>();
        items.add(new AlbumContentItem(1, "/nonexistent/a.jpg", null, 10, 0, 3, 100));
        items.add(new AlbumContentItem(2, "/nonexistent/b.jpg", null, 10, 0, 3, 200));
        folder.setImageList(items);
        List<AlbumBucket> buckets = new ArrayList<>();
        buckets.add(folder);
        AlbumBucketAdapter adapter = new AlbumBucketAdapter(RuntimeEnvironment.getApplication());
        adapter.setBuckets(buckets);

        LinearLayout row = (LinearLayout) adapter.getView(0, null, new LinearLayout(RuntimeEnvironment.getApplication()));

        assertEquals(AlbumBucketItemView.class, row.getClass());
        assertEquals("Camera", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, row.getChildAt(3).getVisibility());
    }
}
