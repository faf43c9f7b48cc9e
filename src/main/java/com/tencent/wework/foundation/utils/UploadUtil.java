package com.tencent.wework.foundation.utils;

import com.tencent.wework.standin.FileServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Uploads images to the server's file store.
 */
public class UploadUtil {

    /** Told the urls of all images once every one is uploaded, or the result of each when one fails. */
    public interface IBatchUploadImageCallback {
        void onComplete(String[] paths, String[] urls);

        void onError(int errorCode, UploadImageResult[] results);
    }

    /** One image's upload: its path, its url (null when it failed) and the error (0 when none). */
    public static class UploadImageResult {
        public String path;
        public String url;
        public int errorCode;
    }

    /** Uploads the images in order; nothing is reported as done unless all are uploaded. */
    public static void uploadImage(String[] paths, IBatchUploadImageCallback callback) {
        UploadImageResult[] results = new UploadImageResult[paths.length];
        String[] urls = new String[paths.length];
        boolean failed = false;
        for (int i = 0; i < paths.length; i++) {
            UploadImageResult result = new UploadImageResult();
            result.path = paths[i];
            try {
                File file = new File(paths[i]);
                result.url = FileServer.upload(file.getName(), Files.readAllBytes(file.toPath()));
                urls[i] = result.url;
            } catch (IOException e) {
                result.errorCode = 1;
                failed = true;
            }
            results[i] = result;
        }
        if (failed) {
            callback.onError(1, results);
        } else {
            callback.onComplete(paths, urls);
        }
    }
}
