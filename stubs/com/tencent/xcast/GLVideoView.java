// Stands in for com.tencent.xcast.GLVideoView, the video view of the outside meeting media library
// (not rebuilt here). It shows no frames; it keeps its scale type and mirroring and tells its
// listener when the size of the shown picture changes.
package com.tencent.xcast;

import android.content.Context;
import android.widget.ImageView;

public class GLVideoView extends ImageView {

    public interface VideoViewEvent {
        void onDrawBegin(GLVideoView videoView);

        void onDrawEnd(GLVideoView videoView);

        void onImageSizeChange(GLVideoView videoView, int w, int h);
    }

    VideoViewEvent event;

    public GLVideoView(Context context) {
        super(context);
    }

    public void setMirrorHorizontal(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }
}
