package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import moai.ocr.model.RoiBitmap;
import moai.view.moaiphoto.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPagePreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aScannedPageShowsItsRegionThroughItsFilter() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BitmapCache cache = new BitmapCache(folder.getRoot());
        cache.putBitmap("page-1", photo);
        RoiBitmap page = new RoiBitmap("page-1", new Point[]{new Point(0, 0), new Point(100, 0), new Point(100, 50), new Point(0, 50)}, 1);
        ArrayList<RoiBitmap> pages = new ArrayList<>();
        pages.add(page);
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        PhotoAdapter2 adapter = new PhotoAdapter2(pager, cache, pages, false);

        adapter.instantiateItem(pager, 0);
        // The page is made upright and filtered off the main thread, then shown on it.
        PhotoView photoView = (PhotoView) pager.findViewWithTag(0);
        for (int i = 0; i < 300 && photoView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The grey filter of the upright region: a red picture turns grey.
        Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        assertNotNull(cache.get(page.getUprightBitmapId()));
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }
}
