package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.wework.setting.views.FontSizeSettingItemView;

import unnamed.ExpressionHost;

/**
 * The app's text view: a TextView that layouts can configure through attributes. It shows
 * expression icons a fifth larger than its text, and its text in the size level the user chose.
 */
public class ConfigurableTextView extends TextView implements ExpressionHost {

    private static final float EXPRESSION_SCALE_RATE = 1.2f;

    public ConfigurableTextView(Context context) {
        super(context);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * FontSizeSettingItemView.getChosenScale(getContext()));
    }

    public ConfigurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * FontSizeSettingItemView.getChosenScale(getContext()));
    }

    public ConfigurableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * FontSizeSettingItemView.getChosenScale(getContext()));
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size * FontSizeSettingItemView.getChosenScale(getContext()));
    }

    @Override
    public float getDrawableSpanScalRate() {
        return EXPRESSION_SCALE_RATE;
    }
}
