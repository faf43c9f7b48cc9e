package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ExpressionHost;

/**
 * The app's text view: a TextView that layouts can configure through attributes. It shows
 * expression icons a fifth larger than its text.
 */
public class ConfigurableTextView extends TextView implements ExpressionHost {

    private static final float EXPRESSION_SCALE_RATE = 1.2f;

    public ConfigurableTextView(Context context) {
        super(context);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getDrawableSpanScalRate() {
        return EXPRESSION_SCALE_RATE;
    }
}
