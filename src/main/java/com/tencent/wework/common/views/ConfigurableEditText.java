package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's edit field: an EditText that layouts can configure through attributes.
 */
public class ConfigurableEditText extends EditText {

    public ConfigurableEditText(Context context) {
        super(context);
    }

    public ConfigurableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
