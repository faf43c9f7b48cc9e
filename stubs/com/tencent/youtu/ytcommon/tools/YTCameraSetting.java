// Stands in for the face SDK's camera setup (com.tencent.youtu, not served): the front camera's
// turn from its orientation; setting up a camera leaves it as it is.
package com.tencent.youtu.ytcommon.tools;

import android.content.Context;
import android.hardware.Camera;

public class YTCameraSetting {

    private static int sFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public static int initCamera(Context context, Camera camera, int cameraId) {
        return 0;
    }

    public static void setCameraFacing(int facing) {
        sFacing = facing;
    }

    /** The degrees a frame is turned to stand upright. */
    public static int getRotate(Context context, int cameraId, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /** The degrees a recorded frame is turned for the video. */
    public static int getVideoRotate(Context context, int cameraId) {
        return getRotate(context, cameraId, sFacing);
    }
}
