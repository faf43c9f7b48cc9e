package com.tencent.wework.moments.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The moments component: posts to customers' timelines. */
public interface IMoments extends IApi {

    static IMoments get() {
        return MK.service(IMoments.class);
    }

    /**
     * The intent that opens moments, after the checks that may stop it (moments turned off for
     * the enterprise, no permission).
     */
    Intent obtainEnterMomentsIntentWithCheck(Activity activity);
}
