package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-text row of a settings list, in the style of a section header, a list row or a footer
 * button, with top and bottom dividers.
 */
public class CommonItemTextView extends TextView {

    private final Paint mDividerPaint = new Paint();
    private boolean mTopDivider;
    private boolean mBottomDivider;

    public CommonItemTextView(Context context) {
        this(context, null);
    }

    public CommonItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDividerPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), dp(12), dp(16), dp(12));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDividers(boolean top, boolean bottom) {
        mTopDivider = top;
        mBottomDivider = bottom;
        invalidate();
    }

    /** Small grey text over a section. */
    public void setHeaderStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.GRAY);
        setTypeface(Typeface.DEFAULT);
        setGravity(Gravity.START | Gravity.BOTTOM);
    }

    /** Blue centred text that acts as a button under a list. */
    public void setFooterButtonStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(Color.rgb(0x1E, 0x6F, 0xFF));
        setGravity(Gravity.CENTER);
    }

    /** A plain list row. */
    public void setAppLinearStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(Color.BLACK);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** A section title within the app list: bold and grey. */
    public void setAppLinearPresentSectionStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.DKGRAY);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTopDivider) {
            canvas.drawLine(0, 0, getWidth(), 0, mDividerPaint);
        }
        if (mBottomDivider) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mDividerPaint);
        }
    }
}
