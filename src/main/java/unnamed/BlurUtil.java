package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A blurred picture of a bitmap, used behind the tool panel.
 */
public final class BlurUtil {

    /** The picture is blurred at this fraction of its size, then stretched back. */
    private static final int SCALE_DOWN = 4;

    private BlurUtil() {
    }

    /** A box blur of the given radius (px); null for a missing or recycled bitmap. */
    public static Drawable blur(Context context, Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / SCALE_DOWN);
        int height = Math.max(1, source.getHeight() / SCALE_DOWN);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int r = Math.max(1, radius / SCALE_DOWN);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, r, true);
        boxBlur(pass, pixels, width, height, r, false);
        Bitmap out = small.isMutable() && small != source ? small
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(context.getResources(), out);
    }

    /** Recycles the bitmap; returns null for the caller to drop its reference. */
    public static Bitmap release(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
