package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.os.Looper;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.controller.CustomAlbumActivity;
import com.tencent.wework.msg.views.AlbumBucketItemView;
import com.tencent.wework.msg.views.AlbumViewPagerItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AlbumBucketAdapterTest {

    /** A screen that asks for a picture through the image picker. */
    public static class Asker extends SuperActivity {
    }

    /** The device's media store, holding three pictures. */
    public static class DevicePictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor pictures = new MatrixCursor(new String[]{"_id", "_data", "_size", "bucket_display_name", "date_modified"});
            pictures.addRow(new Object[]{1, harbour().getPath(), 1000L, "Camera", 300L});
            pictures.addRow(new Object[]{2, "/sdcard/DCIM/Camera/crane.jpg", 1000L, "Camera", 200L});
            pictures.addRow(new Object[]{3, "/sdcard/Pictures/Screenshots/quote.png", 1000L, "Screenshots", 100L});
            return pictures;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The one picture that is really there, on the device's storage. */
    private static File harbour() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.png");
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void theAlbumListsItsFoldersThenAFoldersPicturesOneFullSizeAndTheOneCheckedGoesToTheScreenThatAsked() throws Exception {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(harbour())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The device's pictures: two in Camera, one in Screenshots.
        Robolectric.setupContentProvider(DevicePictures.class, "media");

        Asker asker = Robolectric.buildActivity(Asker.class).setup().get();
        AtomicReference<ImagePicker.ImageItem> chosen = new AtomicReference<>();
        ShadowActivity.IntentForResult asked = askForAPicture(asker, chosen);
        Intent albumIntent = new Intent(asked.intent).setClassName(asker,
                asked.intent.resolveActivityInfo(asker.getPackageManager(), 0).name);
        assertEquals(CustomAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        CustomAlbumActivity album = Robolectric.buildActivity(CustomAlbumActivity.class, albumIntent).setup().get();
        ListView folders = album.findViewById(R.id.album_buckets);
        for (int i = 0; i < 100 && folders.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        layout(folders);
        assertEquals(2, folders.getCount());
        AlbumBucketItemView camera = (AlbumBucketItemView) folders.getChildAt(0);
        assertEquals("Camera", ((TextView) camera.getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) camera.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, camera.getChildAt(3).getVisibility());
        assertTrue(((ImageView) camera.getChildAt(0)).getDrawable() instanceof BaseBitmapDrawable);

        folders.performItemClick(camera, 0, 0);
        GridView photos = album.findViewById(R.id.album_photos);
        assertNotNull(photos.getParent());
        layout(photos);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).performClick();
        ViewPager pager = album.findViewById(R.id.album_pager);
        assertNotNull(pager.getParent());
        layout(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof AlbumViewPagerItemView);

        album.onBackPressed();
        assertNotNull(photos.getParent());
        ((ViewGroup) photos.getChildAt(1)).getChildAt(2).performClick();

        assertTrue(album.isFinishing());
        shadowOf(asker).receiveResult(asked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals("/sdcard/DCIM/Camera/crane.jpg", chosen.get().localPath);
    }

    /** A picture of the system's document picker comes as a content address: its file is read from the provider. */
    @Test
    public void aPictureOfTheDocumentPickerComesWithAFileOfItsBytes() {
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A12");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Asker asker = Robolectric.buildActivity(Asker.class).setup().get();
        AtomicReference<ImagePicker.ImageItem> chosen = new AtomicReference<>();
        ShadowActivity.IntentForResult asked = askForAPicture(asker, chosen);
        shadowOf(asker).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(3, new File(chosen.get().localPath).length());
    }

    /** The screen asks for one picture through the image picker; the pick goes to chosen. */
    private static ShadowActivity.IntentForResult askForAPicture(Asker asker, AtomicReference<ImagePicker.ImageItem> chosen) {
        ImagePicker.ImagePickerParams params = new ImagePicker.ImagePickerParams();
        params.setActivity(new ActivityRef<>(asker));
        params.setResultCallback(chosen::set);
        params.send();
        return shadowOf(asker).getNextStartedActivityForResult();
    }

    /** The pager's pictures taken away: the change is told to the adapter's observers. */
    @Test
    public void anAlbumPagerEmptiedTellsItsObservers() throws Exception {
        List<MediaData> media = new ArrayList<>(Arrays.asList(new MediaData(), new MediaData()));
        AlbumPagerAdapter adapter = new AlbumPagerAdapter(RuntimeEnvironment.getApplication(), media);
        AtomicInteger changes = new AtomicInteger();
        Method register = PagerAdapter.class.getDeclaredMethod("registerDataSetObserver", DataSetObserver.class);
        register.setAccessible(true);
        register.invoke(adapter, new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        media.clear();
        adapter.notifyDataSetChanged();
        assertEquals(1, changes.get());
    }
}
