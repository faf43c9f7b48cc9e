// Stands in for the face SDK demo's file helper (com.tencent.youtu, not served): copies a model
// file out of the assets.
package com.tencent.youtu.youtudemo.common;

import android.content.res.AssetManager;

import com.tencent.youtu.ytcommon.tools.YTFileUtils;

public class FileUtils {

    /** Copies the asset to the file path; false when the asset is missing or can't be written. */
    public static boolean copyAsset(AssetManager assets, String assetPath, String filePath) {
        return YTFileUtils.copyAsset(assets, assetPath, filePath);
    }
}
