package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as list of items, in the app grid, as wide as the grid. */
public class EnterpriseAppFeatureListGridItemView extends EnterpriseAppFeatureListBaseItemView {

    public EnterpriseAppFeatureListGridItemView(Context context) {
        super(context);
    }
}
