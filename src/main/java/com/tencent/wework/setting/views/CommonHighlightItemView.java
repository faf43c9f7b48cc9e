package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;

import com.tencent.wework.common.views.CommonItemView;

/** An app row of the workbench list that can stand out, as a newly added app does. */
public class CommonHighlightItemView extends CommonItemView {

    private static final int HIGHLIGHT_COLOR = Color.rgb(0xFF, 0xF3, 0xD6);

    public CommonHighlightItemView(Context context) {
        super(context);
    }

    public void setHighlight(boolean highlight) {
        setBackgroundColor(highlight ? HIGHLIGHT_COLOR : Color.TRANSPARENT);
    }
}
