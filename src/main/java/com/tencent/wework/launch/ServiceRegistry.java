package com.tencent.wework.launch;

import android.content.Context;

import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.impl.AccountImpl;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.wework.setting.api.ISetting;

/**
 * Registers the app's services with MK at start and starts the foundation layer, which signs the
 * account in again. The application calls registerAll(context) once, first thing in onCreate.
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static void registerAll(Context context) {
        MK.register(IAccount.class, new AccountImpl());
        // These services are carried out by first-commit classes of package unnamed (the
        // enterprise, settings and launch engines); they are registered by name, so that the
        // app starts while some of those classes are not in the build yet.
        registerByName(IEnterpriseMgr.class, "unnamed.EnterpriseMgrImpl");
        registerByName(ISetting.class, "unnamed.SettingImpl");
        registerByName(ILaunch.class, "unnamed.LaunchImpl");
        registerByName(IPushSdk.class, "unnamed.PushSdkImpl");
        Application.getInstance().Init(context);
    }

    private static <T> void registerByName(Class<T> api, String implementation) {
        Class<?> type;
        try {
            type = Class.forName(implementation);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            MK.register(api, api.cast(type.getDeclaredConstructor().newInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implementation, e);
        }
    }
}
