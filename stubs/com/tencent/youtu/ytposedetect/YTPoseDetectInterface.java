// Stands in for the face SDK's action (blink, mouth) liveness check (com.tencent.youtu, not
// served). The recognition engine is not rebuilt: a started check is never detecting, so no frame
// reaches it and nothing is recorded.
package com.tencent.youtu.ytposedetect;

import android.content.Context;
import android.hardware.Camera;

public class YTPoseDetectInterface {

    public static int initModel() {
        return 0;
    }

    public static void setSafetyLevel(int level) {
    }

    public static void start(Context context, Camera camera, int cameraId, PoseDetectResult result) {
        result.onSuccess();
    }

    public static boolean isDetecting() {
        return false;
    }

    public static void poseDetect(float[] xys, float[] pointsVis, int actionType, byte[] data, Camera camera,
                                  float pitch, float yaw, float roll, PoseDetectOnFrame onFrame) {
    }

    public static void getBestImage(PoseDetectGetBestImage callback, boolean needBigImage) {
    }

    public static void reset() {
    }

    public static void stop() {
    }

    public static void releaseModel() {
    }

    public interface PoseDetectResult {
        void onSuccess();

        void onFailed(int code, String message, String tips);
    }

    public interface PoseDetectOnFrame {
        void onSuccess(int result);

        void onFailed(int code, String message, String tips);

        void onCanReflect();

        void onRecordingDone(byte[][] frames, int width, int height);
    }

    public interface PoseDetectGetBestImage {
        void onGetBestImage(byte[] yuv, int width, int height);
    }
}
