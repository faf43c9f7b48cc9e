package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

/**
 * Section header of a list: a title, with a divider line under it that can be shown or hidden.
 */
public class CommonListHeaderView extends LinearLayout {
    private final TextView titleView;
    private final View bottomDivider;

    public CommonListHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.GRAY);
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.LTGRAY);
        bottomDivider.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
