// Stands in for the face SDK's face geometry helpers (com.tencent.youtu, not served): the face's
// box from its landmarks, and which part of the face is covered.
package com.tencent.youtu.ytcommon.tools;

import android.graphics.Rect;

import com.tencent.youtu.ytfacetrack.YTFaceTrack;

public class YTFaceUtils {

    /** The box around the face's landmark points (x, y pairs). */
    public static Rect getFaceScreen(YTFaceTrack.FaceStatus face) {
        Rect rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (int i = 0; i + 1 < face.xys.length; i += 2) {
            rect.union((int) face.xys[i], (int) face.xys[i + 1]);
        }
        return rect;
    }

    /** 0 when every landmark is visible, else 1 (part of the face covered). */
    public static int shelterJudge(float[] pointsVis) {
        for (float visible : pointsVis) {
            if (visible < 0.5F) {
                return 1;
            }
        }
        return 0;
    }
}
