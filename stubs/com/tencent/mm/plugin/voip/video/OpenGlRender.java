// Stands in for com.tencent.mm.plugin.voip.video.OpenGlRender, the GL renderer of a call's video
// (not rebuilt here): it keeps the last frame handed to it and the viewport the frame fills in
// its view, worked out for the scale type; no GL drawing is done.
package com.tencent.mm.plugin.voip.video;

import android.graphics.Matrix;
import android.graphics.RectF;

public class OpenGlRender {

    public enum ScaleType {
        MATRIX, CENTER_INSIDE, CENTER_CROP, FIT_XY
    }

    public final RectF mViewPortRect = new RectF();
    private final OpenGlView view;
    private final Matrix transform = new Matrix();
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;
    private boolean frameCached;
    private int[] frame;
    private int frameWidth;
    private int frameHeight;

    public OpenGlRender(OpenGlView view, String id, boolean mirror) {
        this.view = view;
        if (view != null) {
            view.setRenderer(this);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Whether the last frame is kept to be drawn again. */
    public void setFrameCached(boolean cached) {
        this.frameCached = cached;
        if (!cached) {
            frame = null;
        }
    }

    public void setTransformM(Matrix matrix) {
        transform.set(matrix);
    }

    /** Takes a frame of 32-bit pixels and works out where it shows in the view. */
    public void drawFrame32(int[] pixels, int width, int height, int rotation, int flags) {
        frame = frameCached ? pixels : null;
        frameWidth = width;
        frameHeight = height;
        if (view != null) {
            computeViewPortRect(mViewPortRect, view.getWidth(), view.getHeight(),
                    scaleType == ScaleType.MATRIX ? ScaleType.CENTER_INSIDE : scaleType, width, height, false);
            view.requestRender();
        }
    }

    public void clearFrameBuffer() {
        frame = null;
        frameWidth = 0;
        frameHeight = 0;
        mViewPortRect.setEmpty();
    }

    /**
     * The rect an image of imageW x imageH fills in a view of viewW x viewH: CENTER_INSIDE fits it
     * whole and centred, CENTER_CROP covers the view, FIT_XY and MATRIX fill the view. With
     * rotated, the image's sides are swapped first.
     */
    public static void computeViewPortRect(RectF out, int viewW, int viewH, ScaleType scaleType,
                                           int imageW, int imageH, boolean rotated) {
        if (rotated) {
            int t = imageW;
            imageW = imageH;
            imageH = t;
        }
        if (viewW <= 0 || viewH <= 0 || imageW <= 0 || imageH <= 0
                || scaleType == ScaleType.FIT_XY || scaleType == ScaleType.MATRIX) {
            out.set(0, 0, Math.max(viewW, 0), Math.max(viewH, 0));
            return;
        }
        float sx = (float) viewW / imageW;
        float sy = (float) viewH / imageH;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = imageW * scale;
        float h = imageH * scale;
        float left = (viewW - w) / 2f;
        float top = (viewH - h) / 2f;
        out.set(left, top, left + w, top + h);
    }
}
