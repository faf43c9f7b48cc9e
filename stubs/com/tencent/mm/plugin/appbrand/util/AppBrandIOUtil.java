// Stands in for the mini-program runtime's IO helper (com.tencent.mm.plugin.appbrand.util),
// which is not to be had: reads a text asset of the running application.
package com.tencent.mm.plugin.appbrand.util;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AppBrandIOUtil {

    /**
     * The asset's text in UTF-8, or null when the asset cannot be read.
     */
    public static String getAssetAsString(String path) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            try (InputStream in = app.getAssets().open(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
