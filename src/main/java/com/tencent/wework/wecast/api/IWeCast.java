package com.tencent.wework.wecast.api;

import android.app.Activity;
import android.content.Context;

import com.tencent.wecomponent.MK;

/**
 * Screen casting: starting a cast, its state, the floating call view shown while the app is in
 * front during a cast, and leaving the cast (on logout or a forced sign-out).
 */
public interface IWeCast {

    static IWeCast get() {
        return MK.service(IWeCast.class);
    }

    void register(Context context);

    void unRegister(Context context);

    void launchWeCast(Activity activity, int scene, String code, boolean fromScan);

    boolean isCasting();

    boolean isTopActivityIsWecastActivity();

    void showFloatingCallView();

    void hideFloatingCallView(boolean animate);

    void exit(String reason);
}
