/*
 * Loads a native library by name with a Context and reports whether it succeeded.
 */
package unnamed;

import android.content.Context;

public interface NativeLibraryLoader {
    boolean loadLibrary(String name, Context context);
}
