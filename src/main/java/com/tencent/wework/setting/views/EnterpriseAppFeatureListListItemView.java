package com.tencent.wework.setting.views;

import android.content.Context;

/** The workbench app with its content as list of items, in the app list, as a row of the list. */
public class EnterpriseAppFeatureListListItemView extends EnterpriseAppFeatureListBaseItemView {

    public EnterpriseAppFeatureListListItemView(Context context) {
        super(context);
    }
}
