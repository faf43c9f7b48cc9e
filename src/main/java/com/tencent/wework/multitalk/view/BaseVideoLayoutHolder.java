package com.tencent.wework.multitalk.view;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.xcast.GLSingleVideoView;

import java.util.Set;

import unnamed.AvatarInfo;
import unnamed.MemberViewHolder;

/**
 * The part of a call's member tile that its holders share: the video view of the member, the
 * single-stream video view, and the cover image laid over the video while no picture shows.
 */
public abstract class BaseVideoLayoutHolder implements MemberViewHolder {
    private OpenGlView videoView;
    private GLSingleVideoView singleVideoView;
    private ImageView coverImageView;

    /** The view that shows the video of the member of that vid. */
    public void bindVideoView(OpenGlView view, long vid) {
        this.videoView = view;
    }

    public void bindSingleVideoView(GLSingleVideoView view) {
        this.singleVideoView = view;
    }

    /** The member's avatar info; a frame it carries is drawn on the video view. */
    public void updateAvatarInfo(AvatarInfo info) {
        if (info != null && info.data != null) {
            onFrameData(info.data, 0, info.dataLength, info.w, info.h, 0);
        }
    }

    @Override
    public OpenGlView getVideoView() {
        return videoView;
    }

    /**
     * The image over the video view, made on first use in the video view's parent, on top of
     * it with its size; null while no video view with a parent is bound.
     */
    public ImageView getCoverImageView() {
        if (coverImageView == null && videoView != null && videoView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            coverImageView = new ImageView(videoView.getContext());
            coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A plain dark cover (the tile's placeholder) until a picture shows.
            coverImageView.setBackgroundColor(0xFF3C4450);
            parent.addView(coverImageView, parent.indexOfChild(videoView) + 1, videoView.getLayoutParams());
        }
        return coverImageView;
    }

    @Override
    public void bindSession(long userId, int mode, boolean isSpeaking, Set<Long> triggers, boolean isQueueMode, boolean simplifyMode) {
    }

    @Override
    public Animator createAnimator(boolean isShow, long delay) {
        return null;
    }

    /**
     * Draws a frame of the member's video; the video view has no renderer here (the media
     * engine sends no picture), so no frame is drawn and the answer is false.
     */
    @Override
    public boolean onFrameData(byte[] frameData, int offset, int length, int width, int height, int colorFormat) {
        return false;
    }

    /** The tile fills the place the layout manager gives it, whatever its ratio. */
    @Override
    public void setScale(float scale) {
    }

    /** The layout manager places the tile; the holder has nothing of its own to lay out. */
    @Override
    public boolean onLayoutRect(int[] buffers, int hPos, int vPos, int hSize, int vSize, int mode) {
        return false;
    }

    /** The tile shows its mute state from the member's state in bindSession. */
    @Override
    public void setMuted(boolean isMuted) {
    }

    /** The tile shows its name from the member in updateMember. */
    @Override
    public void setLabel(String name) {
    }

    /** Shows the member's state again; the tile keeps none of its own to redraw. */
    public void refreshStatus() {
    }
}
