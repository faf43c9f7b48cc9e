package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as pictures, in the app list, as a row of the list. */
public class EnterpriseAppFeatureImgListItemView extends EnterpriseAppFeatureImgBaseItemView {

    public EnterpriseAppFeatureImgListItemView(Context context) {
        super(context);
    }
}
