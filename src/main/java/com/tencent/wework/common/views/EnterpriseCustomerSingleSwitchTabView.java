package com.tencent.wework.common.views;

import android.content.Context;

/** A customer-list tab standing alone in its row, placed by the gravity given. */
public class EnterpriseCustomerSingleSwitchTabView extends EnterpriseCustomerSwitchTabView {

    public EnterpriseCustomerSingleSwitchTabView(Context context) {
        super(context);
    }

    public void setCustomGravity(int gravity) {
        setGravity(gravity);
    }
}
