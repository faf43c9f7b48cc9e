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

    /** The device's preferences that keep the text size level chosen (2, standard, when none was). */
    private static final String PREFS = "font_size";
    private static final String KEY_CHOSEN_LEVEL = "chosen_level";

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

    /** The text size level the user chose, 1 (small) to 5; 2, the standard size, when none was. */
    public static int getChosenLevel(Context context) {
        int level = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_CHOSEN_LEVEL, 2);
        return level < 1 || level >= LEVEL_SIZES_SP.length ? 2 : level;
    }

    public static void setChosenLevel(Context context, int level) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_CHOSEN_LEVEL, level).apply();
    }

    /** How much larger than the standard size the app's text is shown at the level chosen. */
    public static float getChosenScale(Context context) {
        return LEVEL_SIZES_SP[getChosenLevel(context)] / LEVEL_SIZES_SP[2];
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
