package com.tencent.wework.admin.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The enterprise administrator's services. */
public interface IAdmin extends IApi {

    static IAdmin get() {
        return MK.service(IAdmin.class);
    }

    /** The page of the exclusive on-site consulting service for administrators. */
    Intent obtainIntent_OnsiteServiceActivity(Context context);
}
