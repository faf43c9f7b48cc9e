// Stands in for com.tencent.mm.modelcdntran.SubCoreCdnTransport (the mini program runtime's CDN
// transport, which no registry serves): its engine takes the outcome of each transfer and keeps
// it under the transfer's media id, a finished download's length or a failure's error code.
package com.tencent.mm.modelcdntran;

import com.tencent.mm.cdn.keep_SceneResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SubCoreCdnTransport {

    private static final Engine ENGINE = new Engine();

    private SubCoreCdnTransport() {
    }

    public static Engine getEngine() {
        return ENGINE;
    }

    public static final class Engine {
        private final Map<String, keep_SceneResult> results = new ConcurrentHashMap<>();

        private Engine() {
        }

        public int keep_onDownloadSuccessed(String mediaId, keep_SceneResult sceneResult) {
            results.put(mediaId, sceneResult);
            return 0;
        }

        public int keep_onUploadError(String mediaId, keep_SceneResult sceneResult) {
            results.put(mediaId, sceneResult);
            return 0;
        }
    }
}
