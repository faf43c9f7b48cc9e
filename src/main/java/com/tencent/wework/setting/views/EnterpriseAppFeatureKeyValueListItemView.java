package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as key-value figures, in the app list, as a row of the list. */
public class EnterpriseAppFeatureKeyValueListItemView extends EnterpriseAppFeatureKeyValueBaseItemView {

    public EnterpriseAppFeatureKeyValueListItemView(Context context) {
        super(context);
    }
}
