package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import unnamed.BaseShape;

/**
 * Draws the shapes that members mark on a shared document page, over the page's image. The shapes
 * hold their points as fractions of the page; setPhotoParams gives the size and place of the image
 * on screen. Shapes fade out after they are drawn; the view redraws until all have faded.
 */
public class ShareDocOverlayView extends View {
    /** Every overlay on screen, so that the end of a call can clear them all. */
    private static final Set<ShareDocOverlayView> overlays = Collections.newSetFromMap(new WeakHashMap<ShareDocOverlayView, Boolean>());

    private final List<BaseShape> shapes = new ArrayList<>();
    private float photoWidth;
    private float photoHeight;
    private float photoLeft;
    private float photoTop;
    private float ratio = 1f;
    private Bitmap offScreenBitmap;
    private Canvas offScreenCanvas;

    public ShareDocOverlayView(Context context) {
        super(context);
        overlays.add(this);
    }

    public ShareDocOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlays.add(this);
    }

    /**
     * Clears the shapes of every overlay and hides it.
     */
    public static void hideOverlay() {
        for (ShareDocOverlayView view : new ArrayList<>(overlays)) {
            view.shapes.clear();
            view.setVisibility(View.GONE);
        }
    }

    public void setPhotoParams(float width, float height, float left, float top, float ratio) {
        this.photoWidth = width;
        this.photoHeight = height;
        this.photoLeft = left;
        this.photoTop = top;
        this.ratio = ratio;
        invalidate();
    }

    public void setShapeList(Collection<BaseShape> list) {
        shapes.clear();
        if (list != null) {
            shapes.addAll(list);
        }
        setVisibility(View.VISIBLE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            offScreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            offScreenCanvas = new Canvas(offScreenBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        boolean fading = false;
        for (BaseShape shape : shapes) {
            shape.drawFaded(canvas, offScreenCanvas, offScreenBitmap, photoWidth, photoHeight, photoLeft, photoTop, ratio, now);
            if (shape.isStarted() && !shape.isExpired(now)) {
                fading = true;
            }
        }
        if (fading) {
            postInvalidateOnAnimation();
        }
    }
}
