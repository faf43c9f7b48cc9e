// Stands in for the face SDK's face detection parameters (com.tencent.youtu, not served).
package com.tencent.youtu.ytfacetrack.param;

public class YTFaceDetectParam {
    public boolean bigger_face_mode;
    public int min_face_size;
}
