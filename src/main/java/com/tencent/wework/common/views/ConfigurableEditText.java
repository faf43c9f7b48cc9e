package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.ExpressionHost;

/**
 * The app's edit field: an EditText that layouts can configure through attributes.
 */
public class ConfigurableEditText extends EditText implements ExpressionHost {

    private static final float EXPRESSION_SCALE_RATE = 1.2f;

    public ConfigurableEditText(Context context) {
        super(context);
    }

    public ConfigurableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Expressions in the field are drawn at this multiple of the text size, as in ConfigurableTextView. */
    @Override
    public float getDrawableSpanScalRate() {
        return EXPRESSION_SCALE_RATE;
    }
}
