// Stands in for the face SDK's light reflection upload request (com.tencent.youtu, not served):
// the live image and the reflection frames.
package com.tencent.youtu.ytagreflectlivecheck.jni.model;

import java.util.ArrayList;
import java.util.List;

public class ReflectLiveReq {
    public String live_image = "";
    public ReflectData reflect_data;

    public static class ReflectData {
        private final List<String> images_data = new ArrayList<>();

        public List<String> getImages_data() {
            return images_data;
        }
    }
}
