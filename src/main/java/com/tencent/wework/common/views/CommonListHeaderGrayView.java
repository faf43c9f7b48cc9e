package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The gray header row of a list section: the section's title between an optional top and bottom
 * divider line.
 */
public class CommonListHeaderGrayView extends LinearLayout {
    private final View topDivider;
    private final TextView titleView;
    private final View bottomDivider;

    public CommonListHeaderGrayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        int line = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        topDivider = new View(context);
        topDivider.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        addView(topDivider, new LayoutParams(LayoutParams.MATCH_PARENT, line));

        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(0x78, 0x78, 0x78));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setPadding(pad, pad / 4, pad, pad / 4);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, line));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTopDividerVisible(boolean visible) {
        topDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
