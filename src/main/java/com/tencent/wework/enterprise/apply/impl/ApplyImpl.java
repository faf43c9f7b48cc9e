package com.tencent.wework.enterprise.apply.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.enterprise.apply.api.IApply;
import com.tencent.wework.enterprise.apply.controller.ApplyExpenceActivity;
import com.tencent.wework.enterprise.apply.controller.ApplyVocationActivity;
import com.tencent.wework.enterprise.apply.controller.ApprovalGroupActivity;

import unnamed.ApprovalGroupParam;

/** Applications (leave, expenses) and the approval groups: their pages. */
public class ApplyImpl implements IApply {

    @Override
    public Intent obtainIntent_ApplyVocationActivity(Activity activity) {
        return ApplyVocationActivity.obtainIntent(activity);
    }

    @Override
    public Intent obtainIntent_ApplyExpenceActivity(Activity activity) {
        return ApplyExpenceActivity.obtainIntent(activity);
    }

    @Override
    public Intent obtainIntent_ApprovalGroupActivity(Activity activity, ApprovalGroupParam param) {
        return ApprovalGroupActivity.obtainIntent(activity, param);
    }
}
