package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as pictures, in the app grid, as wide as the grid. */
public class EnterpriseAppFeatureImgGridItemView extends EnterpriseAppFeatureImgBaseItemView {

    public EnterpriseAppFeatureImgGridItemView(Context context) {
        super(context);
    }
}
