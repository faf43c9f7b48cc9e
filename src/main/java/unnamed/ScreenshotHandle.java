package unnamed;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the device's pictures while one activity is shown: a new picture whose path names a
 * screenshot is told to the callback, with its uri, its path and its place in the pictures.
 */
public class ScreenshotHandle extends ContentObserver {

    /** Told of a screenshot taken while the watched activity was shown. */
    public interface ScreenshotCallback {
        void onScreenshotDetected(Uri uri, String path, int position);
    }

    public final Activity activity;
    public ScreenshotCallback callback;
    private final long since = System.currentTimeMillis() / 1000;
    private String lastPath;

    public ScreenshotHandle(Activity activity) {
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        ScreenshotCallback target = callback;
        if (target == null) {
            return;
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = activity.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{String.valueOf(since)},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            if (path == null || path.equals(lastPath) || !path.toLowerCase(Locale.ROOT).contains("screenshot")) {
                return;
            }
            lastPath = path;
            target.onScreenshotDetected(uri == null ? images : uri, path, cursor.getPosition());
        } catch (RuntimeException e) {
            Logger2.t("ScreenshotHandle", "query", e);
        }
    }
}
