// Stands in for the face SDK's face tracker (com.tencent.youtu, not served). The recognition
// engine is not rebuilt: it keeps its parameters and finds no face in a frame.
package com.tencent.youtu.ytfacetrack;

import com.tencent.youtu.ytfacetrack.param.YTFaceAlignParam;
import com.tencent.youtu.ytfacetrack.param.YTFaceDetectParam;
import com.tencent.youtu.ytfacetrack.param.YTFaceTrackParam;

public class YTFaceTrack {

    private static YTFaceTrack sInstance;

    private YTFaceAlignParam mAlignParam = new YTFaceAlignParam();
    private YTFaceDetectParam mDetectParam = new YTFaceDetectParam();
    private YTFaceTrackParam mTrackParam = new YTFaceTrackParam();

    /** Sets up the tracker with the model folder; 0 on success. */
    public static synchronized int GlobalInit(String modelDir) {
        sInstance = new YTFaceTrack();
        return 0;
    }

    public static synchronized void GlobalRelease() {
        sInstance = null;
    }

    /** The tracker; null before GlobalInit or after GlobalRelease. */
    public static synchronized YTFaceTrack getInstance() {
        return sInstance;
    }

    /** The faces in a YUV frame; null when there is none. */
    public FaceStatus[] DoDetectionProcessYUV(byte[] data, int width, int height, int rotate, Object options) {
        return null;
    }

    public YTFaceAlignParam GetFaceAlignParam() {
        return mAlignParam;
    }

    public void SetFaceAlignParam(YTFaceAlignParam param) {
        mAlignParam = param;
    }

    public YTFaceDetectParam GetFaceDetectParam() {
        return mDetectParam;
    }

    public void SetFaceDetectParam(YTFaceDetectParam param) {
        mDetectParam = param;
    }

    public YTFaceTrackParam GetFaceTrackParam() {
        return mTrackParam;
    }

    public void SetFaceTrackParam(YTFaceTrackParam param) {
        mTrackParam = param;
    }

    /** One face found: its landmark points (x, y pairs), their visibility and its head angles. */
    public static class FaceStatus {
        public float[] xys = new float[0];
        public float[] pointsVis = new float[0];
        public float pitch;
        public float yaw;
        public float roll;
    }
}
