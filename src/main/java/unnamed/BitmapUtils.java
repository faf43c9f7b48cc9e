package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Picture work of the document scan: cutting a page region out and making it upright, its
 * filters, and scaling a page down for export.
 */
public class BitmapUtils {

    /** The sample size the camera picture was taken at; region corners are found at this size. */
    public static int scale = 1;

    /**
     * Cuts out the region whose corners (x, y pairs, clockwise from top left) are given and
     * straightens it into a rectangle as wide as its longer horizontal edge and as tall as its
     * longer vertical edge. fullSize: the picture is the full-size one, so the corners (found on
     * the sampled picture) are multiplied by scale.
     */
    public static Bitmap getUprightBitmap(Bitmap src, int[] coords, boolean fullSize) {
        float factor = fullSize ? scale : 1;
        float[] from = new float[8];
        for (int i = 0; i < 8; i++) {
            from[i] = coords[i] * factor;
        }
        int width = (int) Math.max(length(from, 0, 2), length(from, 6, 4));
        int height = (int) Math.max(length(from, 0, 6), length(from, 2, 4));
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        float[] to = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(from, 0, to, 0, 4);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static double length(float[] p, int a, int b) {
        return Math.hypot(p[a] - p[b], p[a + 1] - p[b + 1]);
    }

    /**
     * Draws src into dst through the filter: 0 none, 1 grey, 2 black and white (grey at high
     * contrast), 3 enhanced (more contrast and light). Other values draw it unchanged.
     */
    public static void applyFilter(Bitmap src, Bitmap dst, int filterType) {
        ColorMatrix colorMatrix = new ColorMatrix();
        if (filterType == 1 || filterType == 2) {
            colorMatrix.setSaturation(0f);
        }
        if (filterType == 2 || filterType == 3) {
            float contrast = filterType == 2 ? 2.5f : 1.4f;
            float offset = filterType == 2 ? -1.5f * 128f : -0.4f * 128f + 20f;
            colorMatrix.postConcat(new ColorMatrix(new float[]{
                    contrast, 0, 0, 0, offset,
                    0, contrast, 0, 0, offset,
                    0, 0, contrast, 0, offset,
                    0, 0, 0, 1, 0}));
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(dst).drawBitmap(src, 0f, 0f, paint);
    }

    /** As applyFilter with the filter's code. */
    public static void applyFilter(Bitmap src, Bitmap dst, moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter filter) {
        applyFilter(src, dst, filter.getCode());
    }

    /** The picture scaled down so its longer side is max; a smaller one is returned as it is. */
    public static Bitmap scaleToMax(Bitmap bitmap, int max) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= max) {
            return bitmap;
        }
        float ratio = (float) max / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
