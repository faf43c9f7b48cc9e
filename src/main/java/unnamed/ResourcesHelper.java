package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/** Loading a font resource for a caller that waits to hear of it. */
public class ResourcesHelper {

    /** Hears the typeface loaded for a font resource, or why none was. */
    public abstract static class Callback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);

        /** Tells onFontRetrieved on the handler's thread (the main thread without one). */
        public final void callbackSuccessAsync(final Typeface typeface, Handler handler) {
            (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> onFontRetrieved(typeface));
        }

        /** Tells onFontRetrievalFailed on the handler's thread (the main thread without one). */
        public final void callbackFailAsync(final int reason, Handler handler) {
            (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> onFontRetrievalFailed(reason));
        }
    }
}
