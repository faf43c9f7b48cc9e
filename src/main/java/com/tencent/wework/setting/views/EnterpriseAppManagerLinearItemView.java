package com.tencent.wework.setting.views;

import android.content.Context;

/**
 * The app-management entrances under the app list, one row each.
 */
public class EnterpriseAppManagerLinearItemView extends EnterpriseAppManagerBaseItemView {

    public EnterpriseAppManagerLinearItemView(Context context) {
        super(context, VERTICAL);
    }

    @Override
    protected LayoutParams entryParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
