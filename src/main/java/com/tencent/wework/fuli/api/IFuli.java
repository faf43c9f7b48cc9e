package com.tencent.wework.fuli.api;

import com.tencent.wecomponent.MK;

/**
 * The benefits module: the time the signed-in user spends in the app, counted from entering the
 * foreground (or signing in) to going to the background.
 */
public interface IFuli {

    static IFuli get() {
        return MK.service(IFuli.class);
    }

    void markFuliUseStartTime();

    void markFuliUseEndTime();

    /** The benefits page, on the tab the param names. */
    default android.content.Intent obtainIntent_FuliActivity(android.content.Context context, FuliActivity_Param param) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.fuli.controller.FuliActivity").putExtra("extra_param", param);
    }

    /** The page of a benefit's rules (or a web page) that the param names. */
    default android.content.Intent obtainIntent_FuliLiuLiangRuleDetailActivity(android.content.Context context, FuliLiuLiangRuleDetailActivity_Param param) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.fuli.controller.FuliLiuLiangRuleDetailActivity").putExtra("extra_param", param);
    }
}
