package com.tencent.wework.admin.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.admin.api.IAdmin;
import com.tencent.wework.admin.controller.OnsiteServiceActivity;

/** The administrator's services. */
public class AdminImpl implements IAdmin {

    @Override
    public Intent obtainIntent_OnsiteServiceActivity(Context context) {
        return new Intent(context, OnsiteServiceActivity.class);
    }
}
