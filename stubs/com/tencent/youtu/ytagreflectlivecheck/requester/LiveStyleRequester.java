// Stands in for the face SDK's request for the liveness check type (com.tencent.youtu, not
// served): the device's build fields and light level.
package com.tencent.youtu.ytagreflectlivecheck.requester;

public class LiveStyleRequester {

    public static class YTLiveStyleReq {
        public String app_id;
        public SelectData select_data = new SelectData();

        public static class SelectData {
            public AndroidData android_data = new AndroidData();
        }

        public static class AndroidData {
            public String build_brand;
            public String build_device;
            public String build_display;
            public String build_hardware;
            public String build_model;
            public String build_product;
            public float lux;
        }
    }
}
