package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.wework.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: decoding to a size, scaling, rotating, compressing and saving.
 */
public class BitmapUtil {

    protected BitmapUtil() {
    }

    /** The image file's width and height without decoding it; 0,0 when unreadable. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** The power-of-two sample size that keeps the longer edge at or above maxEdge. */
    static int sampleSize(int width, int height, float maxEdge) {
        int sample = 1;
        int longer = Math.max(width, height);
        while (maxEdge > 0 && longer / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        return sample;
    }

    /** Decodes the file with its longer edge no more than maxEdge; options may be null. */
    public static Bitmap decodeFile(String path, float maxEdge, BitmapFactory.Options options) {
        Point size = getImageSize(path);
        BitmapFactory.Options o = options != null ? options : new BitmapFactory.Options();
        o.inJustDecodeBounds = false;
        o.inSampleSize = sampleSize(size.x, size.y, maxEdge);
        return scaleBitmap(BitmapFactory.decodeFile(path, o), maxEdge);
    }

    public static Bitmap decodeScaled(byte[] data, float maxEdge, BitmapFactory.Options options) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options o = options != null ? options : new BitmapFactory.Options();
        o.inJustDecodeBounds = false;
        o.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxEdge);
        return scaleBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, o), maxEdge);
    }

    /** The bitmap scaled down so that its longer edge is at most maxEdge (never up). */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxEdge) {
        if (bitmap == null || maxEdge <= 0) {
            return bitmap;
        }
        float scale = maxEdge / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The bitmap turned clockwise by the degrees. */
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    /** The text drawn with the paint on a bitmap just big enough for it. */
    public static Bitmap createTextBitmap(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, fm.descent - fm.ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        return bitmap;
    }

    public static byte[] compress(Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    public static boolean saveBitmap(String path, Bitmap.CompressFormat format, int quality, Bitmap bitmap) {
        byte[] data = compress(format, bitmap, quality);
        return data != null && FileUtil.writeFile(path, data);
    }

    /** Saves the bitmap; recycle frees it afterwards. */
    public static boolean saveBitmapToImage(Bitmap bitmap, int quality, Bitmap.CompressFormat format, String path, boolean recycle) {
        boolean saved = saveBitmap(path, format, quality, bitmap);
        if (recycle && bitmap != null) {
            bitmap.recycle();
        }
        return saved;
    }

    /** Writes a JPEG of the image with its longer side at most maxSize. */
    public static boolean compressByLongSide(String from, String to, int quality, int maxSize) {
        Bitmap bitmap = decodeFile(from, maxSize, null);
        return bitmap != null && saveBitmap(to, Bitmap.CompressFormat.JPEG, quality, bitmap);
    }

    /** Writes a JPEG of the image with its shorter side at most maxSize. */
    public static boolean compressByShortSide(String from, String to, int quality, int maxSize) {
        Point size = getImageSize(from);
        int shorter = Math.min(size.x, size.y);
        if (shorter <= 0) {
            return false;
        }
        float longEdge = shorter <= maxSize ? 0 : Math.max(size.x, size.y) * (maxSize / (float) shorter);
        Bitmap bitmap = decodeFile(from, longEdge, null);
        return bitmap != null && saveBitmap(to, Bitmap.CompressFormat.JPEG, quality, bitmap);
    }

    /** Copies the original image to the path, to send as it is; answers the copy's path or null. */
    public static String prepareOriginalImage(String from, String to) {
        return FileUtil.copyFile(from, to) ? to : null;
    }
}
