// Stands in for com.tencent.xcast.GLSingleVideoView, the one-member video frame of the outside
// meeting media library (not rebuilt here): a frame holding one GLVideoView placed at the bounds it
// is given, with the id of the stream it shows.
package com.tencent.xcast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GLSingleVideoView extends FrameLayout {
    private final GLVideoView videoView;
    private String viewId = "";

    public GLSingleVideoView(Context context) {
        this(context, null);
    }

    public GLSingleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new GLVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GLVideoView getVideoView() {
        return videoView;
    }

    public void setVideoViewEvent(GLVideoView.VideoViewEvent event) {
        videoView.event = event;
    }

    /** Places the video at the given bounds inside this frame. */
    public void setVideoViewBounds(int left, int top, int right, int bottom) {
        LayoutParams lp = new LayoutParams(right - left, bottom - top);
        lp.leftMargin = left;
        lp.topMargin = top;
        videoView.setLayoutParams(lp);
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId == null ? "" : viewId;
    }
}
