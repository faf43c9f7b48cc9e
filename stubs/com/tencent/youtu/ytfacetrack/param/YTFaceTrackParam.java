// Stands in for the face SDK's face tracking parameters (com.tencent.youtu, not served).
package com.tencent.youtu.ytfacetrack.param;

public class YTFaceTrackParam {
    public boolean need_pose_estimate;
    public int detect_interval;
}
