package com.tencent.wework.hotload.so;

import java.io.File;
import java.util.List;

import unnamed.ResourceUtils;
import unnamed.SoConfig;

/**
 * Knows the hot-loaded native libraries: each one's download config, which libraries an activity
 * needs, and where a library's file lies.
 */
public interface IHotLoadSoLibManager {

    /** The download config of the library, or null when none is known. */
    SoConfig getSoConfig(String name);

    /** The libraries the activity of this short class name needs, or null. */
    List<String> getSoNamesByActivity(String activityName);

    /** Where the libraries' files lie. */
    class Paths {
        /** The file of the library name: lib&lt;name&gt;.so in the app's hot-load folder. */
        public static String getSoFilePath(String name) {
            return new File(new File(ResourceUtils.getAppContext().getFilesDir(), "hotload_so"), "lib" + name + ".so").getPath();
        }
    }
}
