package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A red dot that marks something new: small (8dp) or normal (12dp).
 */
public class RedPoint extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean small;

    public RedPoint(Context context) {
        this(context, null);
    }

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xfa, 0x51, 0x51));
    }

    public void setShowSmallRedPoint(boolean small) {
        this.small = small;
        requestLayout();
        invalidate();
    }

    private int diameter() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, small ? 8 : 12,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = diameter();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
