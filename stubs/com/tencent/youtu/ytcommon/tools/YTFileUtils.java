// Stands in for the face SDK's file helper (com.tencent.youtu, not served): copies a model file
// out of the assets.
package com.tencent.youtu.ytcommon.tools;

import android.content.res.AssetManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class YTFileUtils {

    /** Copies the asset to the file path; false when the asset is missing or can't be written. */
    public static boolean copyAsset(AssetManager assets, String assetPath, String filePath) {
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
