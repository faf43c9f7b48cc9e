// Stands in for the face SDK's native library loader (com.tencent.youtu, not served): the engine's
// libraries are not rebuilt, so there is nothing to load.
package com.tencent.youtu.ytcommon.tools;

public class YTUtils {
    public static void loadLibrary(String name) {
    }
}
