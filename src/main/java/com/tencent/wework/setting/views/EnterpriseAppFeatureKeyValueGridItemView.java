package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as key-value figures, in the app grid, as wide as the grid. */
public class EnterpriseAppFeatureKeyValueGridItemView extends EnterpriseAppFeatureKeyValueBaseItemView {

    public EnterpriseAppFeatureKeyValueGridItemView(Context context) {
        super(context);
    }
}
