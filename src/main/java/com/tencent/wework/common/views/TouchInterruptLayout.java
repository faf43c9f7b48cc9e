package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A layout whose listener may take the touches from its children. */
public class TouchInterruptLayout extends FrameLayout {

    /** Whether to take the touch from the children; by default it leaves it to them. */
    public interface OnInterceptTouchEventListener {
        default boolean onInterceptTouchEvent(MotionEvent event) {
            return false;
        }
    }

    private OnInterceptTouchEventListener listener;

    public TouchInterruptLayout(Context context) {
        super(context);
    }

    public TouchInterruptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return listener != null && listener.onInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
    }
}
