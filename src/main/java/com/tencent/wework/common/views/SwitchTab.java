package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ISwitchTabItem;

/** A row of tabs side by side; clicking one selects it and tells the listener its index. */
public class SwitchTab extends LinearLayout {

    /** Hears the tab that was switched to. */
    public interface OnSwitchListener {
        void onSwitch(int index);
    }

    private ISwitchTabItem[] mTabs = new ISwitchTabItem[0];
    private OnSwitchListener mListener;

    public SwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows these tabs, the one at selected chosen. */
    public void setTabView(ISwitchTabItem[] tabs, int selected) {
        removeAllViews();
        mTabs = tabs == null ? new ISwitchTabItem[0] : tabs;
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            View tab = (View) mTabs[i];
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tab.setSelected(i == selected);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < mTabs.length; j++) {
                        ((View) mTabs[j]).setSelected(j == index);
                    }
                    if (mListener != null) {
                        mListener.onSwitch(index);
                    }
                }
            });
        }
    }

    /** The tab at this index, null past the last. */
    public View getTabView(int index) {
        return index >= 0 && index < mTabs.length ? (View) mTabs[index] : null;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }
}
