package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as web page, in the app grid, as wide as the grid. */
public class EnterpriseAppFeatureWebGridItemView extends EnterpriseAppFeatureWebBaseItemView {

    public EnterpriseAppFeatureWebGridItemView(Context context) {
        super(context);
    }
}
