package com.tencent.wework.wecast.impl;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.wecast.api.IWeCast;

/**
 * The casting service. The casting engine is not rebuilt: a cast starts only while the service
 * is registered for the signed-in account, and it lasts until exit.
 */
public class WeCastImpl implements IWeCast {

    private Context context;
    private boolean casting;
    private boolean floatingViewShown;

    @Override
    public synchronized void register(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void unRegister(Context context) {
        exit("UNREGISTER");
        this.context = null;
    }

    @Override
    public synchronized void launchWeCast(Activity activity, int scene, String code, boolean fromScan) {
        casting = context != null;
    }

    @Override
    public synchronized boolean isCasting() {
        return casting;
    }

    @Override
    public boolean isTopActivityIsWecastActivity() {
        // No casting screen of its own: the top activity is never a casting one.
        return false;
    }

    @Override
    public synchronized void showFloatingCallView() {
        floatingViewShown = casting;
    }

    @Override
    public synchronized void hideFloatingCallView(boolean animate) {
        floatingViewShown = false;
    }

    @Override
    public synchronized void exit(String reason) {
        casting = false;
        floatingViewShown = false;
    }
}
