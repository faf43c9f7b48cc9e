// Stands in for the face SDK's light reflection liveness check (com.tencent.youtu, not served).
// The recognition engine is not rebuilt: the check is never running (state 0), asking for the
// check type fails, and a started check fails at once.
package com.tencent.youtu.ytagreflectlivecheck;

import android.content.Context;
import android.hardware.Camera;

import com.tencent.youtu.ytagreflectlivecheck.requester.LightDiffResponse;
import com.tencent.youtu.ytagreflectlivecheck.requester.LiveStyleRequester;
import com.tencent.youtu.ytagreflectlivecheck.requester.LiveStyleResponse;
import com.tencent.youtu.ytagreflectlivecheck.requester.RGBConfigRequester;
import com.tencent.youtu.ytagreflectlivecheck.requester.UploadVideoRequesterV2;
import com.tencent.youtu.ytagreflectlivecheck.ui.YTReflectLayout;

public class YTAGReflectLiveCheckInterface {

    /** The error of every call that needs the engine. */
    private static final int ERROR_NO_ENGINE = -1;

    private static YTAGReflectSettings sSettings = new YTAGReflectSettings();

    public static int initModel(String appId) {
        return 0;
    }

    public static void setRGBConfigRequest(RGBConfigRequester requester) {
    }

    public static void setUploadVideoRequesterV2(UploadVideoRequesterV2 requester) {
    }

    public static YTAGReflectSettings getAGSettings() {
        return sSettings;
    }

    public static void setAGSettings(YTAGReflectSettings settings) {
        sSettings = settings;
    }

    public static void getLiveCheckType(Context context, GetLiveStyleResult result) {
        result.onFailed(ERROR_NO_ENGINE, "no face engine", "");
    }

    public static void start(Context context, Camera camera, int cameraId, YTReflectLayout layout, LightLiveCheckResult result) {
        result.onFailed(ERROR_NO_ENGINE, "no face engine", "");
    }

    public static void onPreviewFrame(byte[] data, Camera camera) {
    }

    /** 0 idle, 2 checking. */
    public static int getProcessState() {
        return 0;
    }

    public static void cancel() {
    }

    public interface LightLiveCheckResult {
        void onSuccess(boolean isRealMan, LightDiffResponse response, String message);

        void onFailed(int code, String message, String tips);
    }

    public interface GetLiveStyleResult {
        void onSuccess(LiveStyleRequester.YTLiveStyleReq request, LiveStyleResponse response);

        void onFailed(int code, String message, String tips);
    }
}
