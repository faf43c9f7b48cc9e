package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.wework.msg.views.AlbumViewPagerItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AlbumPagerAdapterTest {

    @Test
    public void aPickedPhotosPageShowsItsPictureUntilThePagerTakesItAway() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaData media = new MediaData();
        media.mImagePath = photo.getPath();
        AlbumPagerAdapter adapter = new AlbumPagerAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(media));
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());

        AlbumViewPagerItemView page = (AlbumViewPagerItemView) adapter.instantiateItem(pager, 0);
        assertEquals(1, pager.getChildCount());
        assertNotNull(((ImageView) page.getChildAt(0)).getDrawable());

        adapter.destroyItem(pager, 0, page);
        assertEquals(0, pager.getChildCount());
        assertEquals(null, ((ImageView) page.getChildAt(0)).getDrawable());
    }
}
