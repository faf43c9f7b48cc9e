package com.tencent.wework.camera;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface that the camera preview is drawn on.
 */
public class CaptureView extends SurfaceView {
    public CaptureView(Context context) {
        super(context);
    }
}
