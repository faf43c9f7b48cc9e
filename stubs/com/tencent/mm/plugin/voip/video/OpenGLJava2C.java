// Stands in for com.tencent.mm.plugin.voip.video.OpenGLJava2C, the video renderer's native bridge
// (not rebuilt here): the frame flags callers combine into a frame's flag word.
package com.tencent.mm.plugin.voip.video;

public class OpenGLJava2C {
    public static final int FLAG_ROTATE_180_CW = 8;
    public static final int FLAG_GLES20_YV12_EDGE = 64;
}
