package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.wework.common.utils.FileUtil;

/**
 * The bitmap helpers of {@link BitmapUtil} (inherited) and the further names its callers use.
 */
public final class BitmapUtil2 extends BitmapUtil {

    private BitmapUtil2() {
    }

    public static byte[] compress(Bitmap.CompressFormat format, Bitmap bitmap) {
        return compress(format, bitmap, 100);
    }

    public static byte[] toBytes(Bitmap.CompressFormat format, Bitmap bitmap) {
        return compress(format, bitmap, 100);
    }

    public static byte[] compressToBytes(Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
        return compress(format, bitmap, quality);
    }

    /** The bitmap made small enough to go in a notification (longer edge at most 256). */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        return scaleBitmap(bitmap, 256);
    }

    public static byte[] compressBitmap(Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
        return compress(format, bitmap, quality);
    }

    public static Bitmap decodeBytes(byte[] data, float maxEdge, BitmapFactory.Options options) {
        return decodeScaled(data, maxEdge, options);
    }

    public static Bitmap decodeScaledBitmap(String path, float maxEdge, BitmapFactory.Options options) {
        return decodeFile(path, maxEdge, options);
    }

    public static Point decodeImageSize(String path) {
        return getImageSize(path);
    }

    public static Point getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? new Point() : new Point(bitmap.getWidth(), bitmap.getHeight());
    }

    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        return saveBitmap(path, format, quality, bitmap);
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getFileExtension(String path) {
        return FileUtil.getExtension(path);
    }

    /** The image's format by its content ("jpeg", "png", "gif", "webp"…), or null when unreadable. */
    public static String getImageFormat(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        return mime == null || !mime.startsWith("image/") ? null : mime.substring("image/".length());
    }

    public static String getImageType(String path) {
        return getImageFormat(path);
    }
}
