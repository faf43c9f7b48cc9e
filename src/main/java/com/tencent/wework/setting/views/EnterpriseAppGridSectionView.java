package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row between sections of the app grid: a blank gap, a divider line, a title, in the
 * combinations the styles name.
 */
public class EnterpriseAppGridSectionView extends LinearLayout {
    private final View divider;
    private final View blank;
    private final TextView title;

    public EnterpriseAppGridSectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        blank = new View(context);
        addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));
        title = new TextView(context);
        title.setTextColor(Color.GRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setPadding(dp(16), dp(12), dp(16), dp(4));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBlankStyle();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** Only a blank gap. */
    public void setBlankStyle() {
        show(false, true, false);
    }

    /** A blank gap under a divider line. */
    public void setBlankDividerStyle() {
        show(true, true, false);
    }

    /** A blank gap, then the title. */
    public void setBlankTitleStyle() {
        show(false, true, true);
    }

    /** A divider line, then the title. */
    public void setDividerTitleStyle() {
        show(true, false, true);
    }

    private void show(boolean withDivider, boolean withBlank, boolean withTitle) {
        divider.setVisibility(withDivider ? VISIBLE : GONE);
        blank.setVisibility(withBlank ? VISIBLE : GONE);
        title.setVisibility(withTitle ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
