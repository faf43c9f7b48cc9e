package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the font size choice: the size's name, written in that size, and a mark at the
 * right when the row is the chosen one.
 */
public class FontSizeSettingItemView extends LinearLayout {

    /** Text size in sp for each level: 0 follows the standard size, then small to largest. */
    private static final float[] LEVEL_SIZES_SP = {16f, 14f, 16f, 18f, 20f, 22f};

    private final TextView textView;
    private final View checkMark;

    public FontSizeSettingItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);

        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LEVEL_SIZES_SP[0]);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        checkMark = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF1E6FFF);
        checkMark.setBackground(dot);
        int size = padding / 2;
        addView(checkMark, new LayoutParams(size, size));
        checkMark.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setFontLevel(int level) {
        int index = level < 0 || level >= LEVEL_SIZES_SP.length ? 0 : level;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LEVEL_SIZES_SP[index]);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkMark.setVisibility(selected ? VISIBLE : GONE);
    }
}
