package unnamed;

import android.content.Context;

/**
 * Loads a native library of the app; answers whether it loaded.
 */
public final class NativeLoader {

    private NativeLoader() {
    }

    public static boolean loadLibrary(String name, Context context) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Logger2.e("NativeLoader", "loadLibrary failed", name, e);
            return false;
        }
    }
}
