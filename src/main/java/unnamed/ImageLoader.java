package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

/**
 * Where images are cached and their thumbnails made.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final int THUMBNAIL_MAX_EDGE = 480;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    // ---- directories

    public static String getImageCachePath(String kind) {
        return FileUtil.getCachePath("image/" + kind);
    }

    public static String getTempDir() {
        return FileUtil.getDirPath("imagetemp");
    }

    public static String getTempCacheDir() {
        return FileUtil.getCachePath("imagetemp");
    }

    // ---- thumbnails

    public static String getThumbnailPath(String path) {
        return getImageCachePath("thumb") + new File(path).getName() + ".thumb.jpg";
    }

    public static String getMidThumbnailPath(String path) {
        return getImageCachePath("thumb") + new File(path).getName() + ".mid.jpg";
    }

    public static int getThumbnailMaxEdge() {
        return THUMBNAIL_MAX_EDGE;
    }

    public static int getThumbnailSize() {
        return THUMBNAIL_MAX_EDGE;
    }

    /**
     * Writes a JPEG of the image scaled so that its longer edge is at most maxEdge; answers the
     * thumbnail's path, or null when the image cannot be read or written.
     */
    public static String createThumbnail(String path, String thumbPath, int maxEdge) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        while (longer / (options.inSampleSize * 2) >= maxEdge) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, maxEdge / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return FileUtil.writeFile(thumbPath, out.toByteArray()) ? thumbPath : null;
    }

    /** The bitmap of a drawable resource. */
    public static Bitmap getDefaultBitmap(int resId) {
        return BitmapFactory.decodeResource(ResourceUtils.getResources(), resId);
    }
}
