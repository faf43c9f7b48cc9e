package com.tencent.wework.enterprise.apply.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wecomponent.MK;

import unnamed.ApprovalGroupParam;

/**
 * Approvals: the screens that apply for leave or expenses and the list of approval groups.
 */
public interface IApply {

    static IApply get() {
        return MK.service(IApply.class);
    }

    Intent obtainIntent_ApplyVocationActivity(Activity activity);

    Intent obtainIntent_ApplyExpenceActivity(Activity activity);

    Intent obtainIntent_ApprovalGroupActivity(Activity activity, ApprovalGroupParam param);
}
