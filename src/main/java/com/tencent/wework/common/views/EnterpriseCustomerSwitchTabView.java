package com.tencent.wework.common.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ISwitchTabItem;

/** A customer-list tab: its title with an icon after it. */
public class EnterpriseCustomerSwitchTabView extends LinearLayout implements ISwitchTabItem {

    protected final TextView mContentTv;
    private int mTabIndex;

    public EnterpriseCustomerSwitchTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mContentTv = new TextView(context);
        addView(mContentTv);
    }

    /** The title, and the icon shown after it (0 for none). */
    public void setTitle(String title, int iconResId) {
        mContentTv.setText(title);
        mContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
    }

    public void setContentTvGravityLeft() {
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setTabIndex(int index) {
        mTabIndex = index;
    }
}
