package com.tencent.wework.setting.views;

import android.content.Context;
import android.widget.TextView;

import com.tencent.wework.common.views.RedPoint;

import unnamed.R;

/** The grid cell of the app store entrance: a cell with its own red point and badge text. */
public class EnterpriseAppGridItemRedpointView extends EnterpriseAppGridItemView {

    public EnterpriseAppGridItemRedpointView(Context context) {
        super(context);
        addMark(new RedPoint(context), R.id.enterprise_app_grid_find_view_6, unnamed.ResourceUtils.dp2px(8.0F), ALIGN_PARENT_RIGHT);
        addMark(new TextView(context), R.id.enterprise_app_grid_find_view_7, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_LEFT);
    }
}
