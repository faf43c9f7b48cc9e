package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import moai.ocr.model.RoiBitmap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final Point[] RIGHT_HALF = {
            new Point(100, 0), new Point(200, 0), new Point(200, 80), new Point(100, 80)};

    @Test
    public void pageIsCutFromTheCachedPictureAndFiltered() throws Exception {
        Bitmap origin = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 80; y++) {
                origin.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
            }
        }
        BitmapCache cache = new BitmapCache(folder.newFolder("scan"));
        cache.putBitmap("page1", origin);

        Bitmap page = StorageUtils.getFilteredBitmap(cache, new RoiBitmap("page1", RIGHT_HALF, 1));

        assertEquals(100, page.getWidth());
        assertEquals(80, page.getHeight());
        int pixel = page.getPixel(50, 40);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        assertTrue("the blue half, greyed (red would give 54)", Color.red(pixel) < 40);
    }

    @Test
    public void pageOfARemovedPictureGivesNull() throws Exception {
        BitmapCache cache = new BitmapCache(folder.newFolder("empty"));
        cache.putBitmap("page1", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.remove("page1");

        assertNull(StorageUtils.getFilteredBitmap(cache, new RoiBitmap("page1", RIGHT_HALF, 0)));
    }
}
