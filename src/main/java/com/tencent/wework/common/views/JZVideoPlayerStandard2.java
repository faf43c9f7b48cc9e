package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/** A video player: the video of a path, with its thumbnail shown over it until it plays. */
public class JZVideoPlayerStandard2 extends FrameLayout {

    public final ImageView thumbImageView;
    private final VideoView videoView;
    private String url;
    private boolean fullScreenShow = true;

    public JZVideoPlayerStandard2(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView.setOnClickListener(v -> {
            thumbImageView.setVisibility(GONE);
            videoView.start();
        });
    }

    /** Sets the video to play (a path or address); screen and objects as the player's callers give them. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        videoView.setVideoPath(url);
        thumbImageView.setVisibility(VISIBLE);
    }

    public String getUrl() {
        return url;
    }

    /** Whether the player may go to full screen. */
    public void setFullScreenShow(boolean fullScreenShow) {
        this.fullScreenShow = fullScreenShow;
    }
}
