package unnamed;

import android.graphics.Bitmap;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/** Blurs pictures (such as an avatar behind a call) off the main thread. */
public class BlurHelper {

    /**
     * A blurred copy of the bitmap, by a box blur of the given radius in pixels run across and
     * then down; the promise is resolved on the main thread. The source bitmap is left as it is.
     */
    public static Promise<Bitmap, Throwable, Void> blur(final Bitmap source, final int radius) {
        final DeferredObject<Bitmap, Throwable, Void> deferred = new DeferredObject<>();
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap result = blurNow(source, radius);
                    ThreadUtil.post(() -> deferred.resolve(result));
                } catch (final Throwable error) {
                    ThreadUtil.post(() -> deferred.reject(error));
                }
            }
        });
        return deferred.promise();
    }

    static Bitmap blurNow(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, radius, true);
        boxBlur(buffer, pixels, width, height, radius, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Each pixel becomes the mean of those within radius along a row (across) or a column. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean across) {
        int lines = across ? height : width;
        int length = across ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int p = in[across ? line * width + k : k * width + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                out[across ? line * width + i : i * width + line] =
                        (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
