package com.tencent.wework.setting.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The ring drawn round the face during the liveness check: it sweeps while the check is ready (1),
 * comparing (2) and detecting (3), and turns into the failed mark (4).
 */
public class LivenessCompareingAnimationView extends View {

    private static final int TYPE_FAILED = 4;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF mCircleCenter = new PointF();
    private float mRadius;
    private Drawable mFailedDrawable;
    private ValueAnimator mAnimator;
    private int mType;
    private float mProgress;

    public LivenessCompareingAnimationView(Context context) {
        super(context);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(6);
        mTrackPaint.setColor(Color.DKGRAY);
        mSweepPaint.setStyle(Paint.Style.STROKE);
        mSweepPaint.setStrokeWidth(6);
        mSweepPaint.setColor(Color.rgb(0x1A, 0x8C, 0xFF));
    }

    /**
     * The design picture's size, the face target's size in it, the screen's size and the ring's
     * radius in the picture: the ring stands at the picture's centre, scaled to the screen's width.
     */
    public void setDrawParam(PointF pictureSize, PointF targetSize, PointF screenSize, float radius) {
        float scale = screenSize.x / pictureSize.x;
        mCircleCenter.set(pictureSize.x / 2 * scale, pictureSize.y / 2 * scale);
        mRadius = radius * scale;
        invalidate();
    }

    public void setFailedDrawable(Drawable drawable) {
        mFailedDrawable = drawable;
    }

    public PointF getCircleCenter() {
        return new PointF(mCircleCenter.x, mCircleCenter.y);
    }

    /** Shows the stage type; the sweep takes duration ms and repeats while comparing or detecting. */
    public void playAnimation(int type, int duration) {
        mType = type;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = type == TYPE_FAILED ? 1 : 0;
        if (type != TYPE_FAILED && duration > 0) {
            mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
            mAnimator.setRepeatCount(type == 1 ? 0 : ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF ring = new RectF(mCircleCenter.x - mRadius, mCircleCenter.y - mRadius, mCircleCenter.x + mRadius, mCircleCenter.y + mRadius);
        canvas.drawOval(ring, mTrackPaint);
        if (mType == TYPE_FAILED) {
            mSweepPaint.setColor(Color.rgb(0xE6, 0x43, 0x40));
            canvas.drawOval(ring, mSweepPaint);
            if (mFailedDrawable != null) {
                int half = (int) (mRadius / 3);
                mFailedDrawable.setBounds((int) mCircleCenter.x - half, (int) mCircleCenter.y - half, (int) mCircleCenter.x + half, (int) mCircleCenter.y + half);
                mFailedDrawable.draw(canvas);
            }
        } else {
            mSweepPaint.setColor(Color.rgb(0x1A, 0x8C, 0xFF));
            canvas.drawArc(ring, -90, 360 * mProgress, false, mSweepPaint);
        }
    }
}
