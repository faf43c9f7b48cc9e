package com.tencent.wework.enterprisemgr.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/** The gap that sets the groups of the enterprise management list apart. */
public class EnterpriseManagerListTitleView extends View {

    private final int height;

    public EnterpriseManagerListTitleView(Context context) {
        super(context);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        setBackgroundColor(0xFFF2F2F2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
