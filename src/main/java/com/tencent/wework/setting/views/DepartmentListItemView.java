package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A department of the user's own info: its name over the names of the departments above it. Its
 * views are built in code.
 */
public class DepartmentListItemView extends LinearLayout {

    private final TextView mSelfName;
    private final TextView mParentName;

    public DepartmentListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        mSelfName = new TextView(context);
        mSelfName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSelfName.setTextColor(Color.BLACK);
        mParentName = new TextView(context);
        mParentName.setTextColor(Color.GRAY);
        mParentName.setVisibility(GONE);
        addView(mSelfName);
        addView(mParentName);
    }

    public void setSelfDepartmentName(CharSequence name) {
        mSelfName.setText(name);
    }

    /** The departments above; empty hides the line. */
    public void setParentDepartmentName(CharSequence name) {
        mParentName.setText(name);
        mParentName.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    }
}
