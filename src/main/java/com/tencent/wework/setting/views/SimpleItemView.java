package com.tencent.wework.setting.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.common.views.CommonItemView;

/**
 * A simple settings row: the {@link CommonItemView} with a left icon and a right icon by type
 * (0 none, 1 an arrow, 2 a switch).
 */
public class SimpleItemView extends CommonItemView {

    public SimpleItemView(Context context) {
        super(context);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftIcon(int resId) {
        setPrefixIcon(resId);
    }

    public void setRightIconType(int type) {
        setShowArrow(type == 1);
        setSwitchVisible(type == 2);
    }
}
