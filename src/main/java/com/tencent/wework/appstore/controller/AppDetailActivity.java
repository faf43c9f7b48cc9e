package com.tencent.wework.appstore.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.appstore.api.AppDetailActivity_Param;

/** The app store's page of one app (its detail, purchase and upgrade), opened with its param. */
public class AppDetailActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";
    private static final String EXTRA_UPGRADE_VERSION = "extra_upgrade_version";
    private static final String EXTRA_FORCE_UPGRADE = "extra_force_upgrade";

    public static Intent obtainIntent(Context context, AppDetailActivity_Param param) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /** The page of the app with its upgrade to the version (-1: the latest) offered. */
    public static Intent obtainUpgradeIntent(Context context, long appId, int version, boolean force) {
        AppDetailActivity_Param param = new AppDetailActivity_Param();
        param.appId = appId;
        Intent intent = obtainIntent(context, param);
        intent.putExtra(EXTRA_UPGRADE_VERSION, version);
        intent.putExtra(EXTRA_FORCE_UPGRADE, force);
        return intent;
    }
}
