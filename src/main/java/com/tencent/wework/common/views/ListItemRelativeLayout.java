package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The row layout of a list item, whose pressed, selected and activated looks can be cleared before it is bound again. */
public class ListItemRelativeLayout extends RelativeLayout {

    public ListItemRelativeLayout(Context context) {
        super(context);
    }

    public ListItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the looks a recycled row kept from its last item. */
    public void resetState() {
        setPressed(false);
        setSelected(false);
        setActivated(false);
    }
}
