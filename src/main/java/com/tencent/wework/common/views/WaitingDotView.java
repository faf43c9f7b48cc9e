package com.tencent.wework.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots in a row that light up one after the other while someone is being waited for.
 */
public class WaitingDotView extends View {
    private static final int DOT_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotSize = 8;
    private int dotPadding = 8;
    private int litDot = -1;
    private ValueAnimator animator;

    public WaitingDotView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public WaitingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDotSize(int size) {
        this.dotSize = size;
        requestLayout();
        invalidate();
    }

    public void setDotPadding(int padding) {
        this.dotPadding = padding;
        requestLayout();
        invalidate();
    }

    public void playAnim() {
        stopAnim();
        animator = ValueAnimator.ofInt(0, DOT_COUNT);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int lit = Math.min(DOT_COUNT - 1, (Integer) animation.getAnimatedValue());
                if (lit != litDot) {
                    litDot = lit;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        litDot = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DOT_COUNT * dotSize + (DOT_COUNT - 1) * dotPadding + getPaddingLeft() + getPaddingRight();
        int height = dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2f;
        float cy = getHeight() / 2f;
        float x = getPaddingLeft() + radius;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setAlpha(i == litDot ? 255 : 102);
            canvas.drawCircle(x, cy, radius, paint);
            x += dotSize + dotPadding;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
