package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A short badge text on an app icon (such as "New"), in the colours the badge gives.
 */
public class AppSloganView extends TextView {

    public AppSloganView(Context context) {
        this(context, null);
    }

    public AppSloganView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setSlogan(int backgroundColor, int textColor, String text, int textSizePx) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(textSizePx);
        setBackground(background);
        int padding = textSizePx / 2;
        setPadding(padding, 0, padding, 0);
        setTextColor(textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setText(text);
    }
}
