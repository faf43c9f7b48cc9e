// Stands in for the face SDK's requester of the light colour config (com.tencent.youtu, not
// served).
package com.tencent.youtu.ytagreflectlivecheck.requester;

public interface RGBConfigRequester {

    void request(RGBConfigRequestCallBack callBack);

    interface RGBConfigRequestCallBack {
        void onSuccess(String config, int type);

        void onFailed(int error);
    }

    /** What a config answer holds. */
    final class RGBConfigRequestCallBackType {
        public static final int RGB_OnlyRgbConfig = 0;
    }
}
