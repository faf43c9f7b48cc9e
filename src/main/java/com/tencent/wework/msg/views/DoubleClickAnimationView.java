package com.tencent.wework.msg.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import unnamed.ResourceUtils;

/**
 * The mark shown on a double click: a filled circle that grows in and fades out once per
 * playAnimation(), then tells its listener that the animation has ended.
 */
public class DoubleClickAnimationView extends View {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size = ResourceUtils.dip2px(80.0F);
    private float progress = 0f;
    private AnimationListener listener;

    public DoubleClickAnimationView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FF4D6A"));
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grows to full size in the first half, then fades out.
        float scale = Math.min(1f, progress * 2f);
        float alpha = progress < 0.5f ? 1f : (1f - progress) * 2f;
        paint.setAlpha((int) (255 * alpha));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, scale * getWidth() / 2f, paint);
    }
}
