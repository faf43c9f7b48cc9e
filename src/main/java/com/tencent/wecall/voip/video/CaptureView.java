package com.tencent.wecall.voip.video;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface that the camera previews into while a call captures video. It is kept at 1x1 (in a
 * window overlay or in the call's view tree): the preview frames are captured from it, not shown.
 */
public class CaptureView extends SurfaceView {

    public CaptureView(Context context) {
        super(context);
    }
}
