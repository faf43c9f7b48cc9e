package com.tencent.wework.moments.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.moments.api.IMoments;
import com.tencent.wework.setting.api.ISetting;

import unnamed.MomentsAuthHelper;
import unnamed.MomentsHelper;
import unnamed.ResourceUtils;

/** Moments: where entering them leads, by the user's moments permission and welcome state. */
public class MomentsImpl implements IMoments {

    static final String MOMENTS_WELCOME_ACTIVITY = "com.tencent.wework.moments.controller.MomentsWelcomeActivity";
    static final String MOMENTS_MAIN_ACTIVITY = "com.tencent.wework.moments.controller.MomentsMainActivity";

    /**
     * The page to apply for moments when the user may not use them and the system config has that
     * page; else the welcome screen until it was shown; else the moments.
     */
    @Override
    public Intent obtainEnterMomentsIntentWithCheck(Activity activity) {
        if (MomentsHelper.Companion.isMomentsNeedShowTencentApplyH5()) {
            return IWeb.get().obtainIntent_JsWebActivity(activity, "", ISetting.get().getConfigOption("tencent_apply_for_customer_sns_h5"), 0, null);
        }
        String screen = MomentsAuthHelper.isWelcomeShown() ? MOMENTS_MAIN_ACTIVITY : MOMENTS_WELCOME_ACTIVITY;
        return new Intent().setClassName(activity != null ? activity : ResourceUtils.appContext, screen);
    }
}
