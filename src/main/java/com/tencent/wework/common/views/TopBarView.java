package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's top bar: a left button, the title, and buttons on the right. Button 1 is the left
 * button, 5 the rightmost extra button. Its views are built in code.
 */
public class TopBarView extends FrameLayout {

    /** Hears taps on the title. */
    public interface OnTitleClickListener {
        void onTitleClick(Context context);
    }

    private final TextView mTitle;
    private final TextView mLeftButton;
    private final LinearLayout mRight;
    private final TextView mRightButton;
    private final TextView mButton5;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        setMinimumHeight(height);
        mLeftButton = new TextView(context);
        mLeftButton.setGravity(Gravity.CENTER);
        mLeftButton.setPadding(dp(12), 0, dp(12), 0);
        mLeftButton.setVisibility(GONE);
        addView(mLeftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.BLACK);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRight = new LinearLayout(context);
        mRight.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        mButton5 = new TextView(context);
        mButton5.setGravity(Gravity.CENTER);
        mButton5.setVisibility(GONE);
        mRight.addView(mButton5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        mRightButton = new TextView(context);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.setPadding(dp(12), 0, dp(12), 0);
        mRightButton.setVisibility(GONE);
        mRight.addView(mRightButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** Taps on the title go to the listener, with the bar's context. */
    public void setOnTitleClickListener(final OnTitleClickListener listener) {
        mTitle.setOnClickListener(v -> listener.onTitleClick(getContext()));
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setLeftButtonBackground(int resId) {
        mLeftButton.setBackgroundResource(resId);
    }

    public void setRightButtonBackground(int resId) {
        mRightButton.setBackgroundResource(resId);
    }

    /**
     * Sets button which (1 the left button, any other the right button) to the icon, or to the
     * text when there is no icon; 0 for both hides it.
     */
    public void setButton(int which, int iconResId, int textResId) {
        TextView button = which == 1 ? mLeftButton : mRightButton;
        button.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        button.setText(iconResId == 0 && textResId != 0 ? getResources().getString(textResId) : null);
        button.setContentDescription(textResId != 0 ? getResources().getString(textResId) : null);
        button.setVisibility(iconResId != 0 || textResId != 0 ? VISIBLE : GONE);
    }

    /** The extra right button: an icon (0 for none) and a text, with its click listener. */
    public void setButton5(int iconResId, CharSequence text, View.OnClickListener listener) {
        mButton5.setText(text);
        mButton5.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        mButton5.setOnClickListener(listener);
        mButton5.setVisibility(VISIBLE);
    }

    /** The extra right button with a drawable for its icon. */
    public void setButton5(Drawable icon, CharSequence text, View.OnClickListener listener) {
        setButton5(0, text, listener);
        mButton5.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** The bar has no search field here, so it is never in search mode. */
    public boolean isSearchMode() {
        return false;
    }
}
