// Stands in for com.tencent.mm.plugin.sight.base.SightVideoJNI, the native video remuxer of the
// media engine, which is not rebuilt here: it has no native library, so every remux fails.
package com.tencent.mm.plugin.sight.base;

public class SightVideoJNI {
    /**
     * Returns a negative code: no remuxer is present in this build.
     */
    public static int remuxing(String inputPath, String outputPath, int outWidth, int outHeight, int offsetX, int offsetY,
            int cropWidth, int cropHeight, float scaleX, float scaleY, byte[] extraData, int rotation, boolean keepAudio) {
        return -1;
    }
}
