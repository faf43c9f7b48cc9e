package com.tencent.wework.appstore.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.appstore.api.AppDetailActivity_Param;
import com.tencent.wework.appstore.api.IAppStore;
import com.tencent.wework.appstore.api.SolutionDetailActivity_Param;
import com.tencent.wework.appstore.controller.AppDetailActivity;
import com.tencent.wework.appstore.controller.ServiceCorpInfoActivity;
import com.tencent.wework.appstore.controller.SolutionDetailActivity;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.Corpinfo;

import unnamed.ResourceUtils;

/** The app store: its pages, and the enterprise's config of who sees its entrance. */
public class AppStoreImpl implements IAppStore {

    @Override
    public Intent obtainIntent_AppDetailActivity(Context context, AppDetailActivity_Param param) {
        return AppDetailActivity.obtainIntent(context, param);
    }

    @Override
    public Intent obtainIntent_SolutionDetailActivity(Context context, SolutionDetailActivity_Param param) {
        return SolutionDetailActivity.obtainIntent(context, param);
    }

    /** The app's page offers the upgrade. */
    @Override
    public void notifyUpgrade(Context context, long corpAppId, int version, boolean force) {
        ResourceUtils.startActivity(context, AppDetailActivity.obtainUpgradeIntent(context, corpAppId, version, force));
    }

    @Override
    public void openServiceCorpInfo(Context context, int typeFlag, int registerFrom, int corpId, int fromSource) {
        ResourceUtils.startActivity(context, ServiceCorpInfoActivity.obtainIntent(context, typeFlag, registerFrom, corpId, fromSource));
    }

    /** The provider's code leads to its page on the web. */
    @Override
    public void handleServiceCorpQr(Context context, String url) {
        JsWebLauncher.open(context, "", url);
    }

    /** Members who are not admins see the entrance in an enterprise created in the app. */
    @Override
    public boolean isEntranceShowForNonAdminUser() {
        Corpinfo.CorpConfig config = IEnterpriseMgr.get().getCurrentCorpInfo();
        return config != null && config.bCreateFromApp;
    }

    /** The store takes no link itself: its links (host weworkappstore) go to the scheme launch screen. */
    @Override
    public boolean handleScheme(com.tencent.wework.common.controller.SuperActivity activity, String url) {
        return false;
    }
}
