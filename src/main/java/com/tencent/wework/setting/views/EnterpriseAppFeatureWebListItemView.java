package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as web page, in the app list, as a row of the list. */
public class EnterpriseAppFeatureWebListItemView extends EnterpriseAppFeatureWebBaseItemView {

    public EnterpriseAppFeatureWebListItemView(Context context) {
        super(context);
    }
}
