package com.tencent.wework.setting.views;

import android.content.Context;

/**
 * The app-management entrances under the app grid, side by side in equal shares.
 */
public class EnterpriseAppManagerGridItemView extends EnterpriseAppManagerBaseItemView {

    public EnterpriseAppManagerGridItemView(Context context) {
        super(context, HORIZONTAL);
    }

    @Override
    protected LayoutParams entryParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }
}
