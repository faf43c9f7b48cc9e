package com.tencent.wework.appstore.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;

/**
 * The app store: its screens, and the links and messages that lead there.
 */
public interface IAppStore {

    static IAppStore get() {
        return MK.service(IAppStore.class);
    }

    Intent obtainIntent_AppDetailActivity(Context context, AppDetailActivity_Param param);

    Intent obtainIntent_SolutionDetailActivity(Context context, SolutionDetailActivity_Param param);

    /** Offers the upgrade of a purchased app; version -1 means the latest. */
    void notifyUpgrade(Context context, long corpAppId, int version, boolean force);

    /** Opens the page of a service provider. */
    void openServiceCorpInfo(Context context, int typeFlag, int registerFrom, int corpId, int fromSource);

    /** Handles the scanned QR code of a service provider. */
    void handleServiceCorpQr(Context context, String url);

    /** Whether members who are not admins see the app store entrance. */
    boolean isEntranceShowForNonAdminUser();

    /** Opens what a link of the store names; false when the link is not the store's. */
    boolean handleScheme(com.tencent.wework.common.controller.SuperActivity activity, String url);
}
