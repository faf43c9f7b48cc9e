package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetTrialPackCallback;
import com.tencent.wework.foundation.callback.IUploadTrialPackCallback;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.wework.standin.EnterpriseServer;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The mini-program (weapp) service: debug and trial packages of the enterprise's mini-programs,
 * and the runtime code that signs a mini-program in. Packages live in the server's
 * "weappPackages" section, one object each: {"code", "trialUrl", "appid", "username", "path",
 * "extinfo", "cdnDownloadUrl", "cdnMd5"}.
 */
public class AppBrandNativeService {
    private static final String PACKAGES = "weappPackages";
    /** Error of a request for a package that the server does not have. */
    public static final int ERR_NOT_FOUND = 404;
    /** Error of a runtime code request while no WeChat account is bound. */
    public static final int ERR_NEED_BIND_WEIXIN = -7100100;

    private static final AppBrandNativeService INSTANCE = new AppBrandNativeService();

    public interface LambdaCallback {
        void run(AppBrandNativeService srv);
    }

    public interface IGetDebugPackCallback {
        void onStart();

        void onComplete(WwWeapp.XCXGetDebugPackResp resp);

        void onError(int errCode, String errMsg);
    }

    public static AppBrandNativeService getService() {
        return INSTANCE;
    }

    public static void with(LambdaCallback callback) {
        callback.run(getService());
    }

    /**
     * The code that signs the mini-program runtime in, for the WeChat account bound to the user.
     * The server knows of no bound WeChat account, so the promise fails with
     * ERR_NEED_BIND_WEIXIN.
     */
    public Promise<String, Integer, Void> GetRuntimeCode(String appId, int scene) {
        Deferred<String, Integer, Void> deferred = new DeferredObject<>();
        String code = EnterpriseServer.get().data().optString("weixinRuntimeCode", "");
        if (code.isEmpty()) {
            deferred.reject(ERR_NEED_BIND_WEIXIN);
        } else {
            deferred.resolve(code);
        }
        return deferred.promise();
    }

    /** The debug package whose QR link is the request's code. */
    public void getDebugPackage(WwWeapp.XCXGetDebugPackReq req, IGetDebugPackCallback callback) {
        callback.onStart();
        JSONObject pkg = findPackage("code", new String(req.code, StandardCharsets.UTF_8));
        if (pkg == null) {
            callback.onError(ERR_NOT_FOUND, "no debug package for this code");
            return;
        }
        callback.onComplete(toDebugPack(pkg));
    }

    /** The trial package behind the trial link. */
    public void GetTrialPack(WwWeapp.XCXGetTrialPackReq req, IGetTrialPackCallback callback) {
        JSONObject pkg = findPackage("trialUrl", req.url);
        if (pkg == null) {
            callback.onResult(ERR_NOT_FOUND, null);
            return;
        }
        WwWeapp.XCXGetTrialPackResp resp = new WwWeapp.XCXGetTrialPackResp();
        resp.debugPack = toDebugPack(pkg);
        callback.onResult(0, resp);
    }

    /**
     * Keeps the package as the app's trial package under a new code, which the answer carries.
     */
    public void UploadTrialPack(WwWeapp.XCXUploadTrialPackReq req, IUploadTrialPackCallback callback) {
        if (req.debugPack == null || req.appid.isEmpty()) {
            callback.onResult(ERR_NOT_FOUND, null);
            return;
        }
        EnterpriseServer server = EnterpriseServer.get();
        String code = String.valueOf(server.nextId());
        try {
            JSONObject pkg = new JSONObject();
            pkg.put("trialCode", code);
            pkg.put("appid", req.appid);
            for (WwWeapp.XCXInfoKeyValue kv : req.debugPack.infoList) {
                if ("UserName".equals(kv.key)) {
                    pkg.put("username", kv.value);
                }
            }
            pkg.put("path", req.debugPack.path);
            pkg.put("extinfo", req.debugPack.extinfo);
            pkg.put("cdnDownloadUrl", req.debugPack.cdnDownloadUrl);
            pkg.put("cdnMd5", req.debugPack.cdnMd5);
            server.list(PACKAGES).put(pkg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        WwWeapp.XCXUploadTrialPackResp resp = new WwWeapp.XCXUploadTrialPackResp();
        resp.code = code;
        callback.onResult(0, resp);
    }

    private static JSONObject findPackage(String key, String value) {
        JSONArray packages = EnterpriseServer.get().list(PACKAGES);
        for (int i = 0; i < packages.length(); i++) {
            JSONObject pkg = packages.optJSONObject(i);
            if (pkg != null && value != null && value.equals(pkg.optString(key, null))) {
                return pkg;
            }
        }
        return null;
    }

    private static WwWeapp.XCXGetDebugPackResp toDebugPack(JSONObject pkg) {
        WwWeapp.XCXGetDebugPackResp resp = new WwWeapp.XCXGetDebugPackResp();
        WwWeapp.XCXInfoKeyValue userName = new WwWeapp.XCXInfoKeyValue();
        userName.key = "UserName";
        userName.value = pkg.optString("username", "");
        WwWeapp.XCXInfoKeyValue appInfo = new WwWeapp.XCXInfoKeyValue();
        appInfo.key = "WxaAppInfo";
        try {
            appInfo.value = new JSONObject().put("Appid", pkg.optString("appid", "")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        resp.infoList = new WwWeapp.XCXInfoKeyValue[]{userName, appInfo};
        resp.path = pkg.optString("path", "");
        resp.extinfo = pkg.optString("extinfo", "");
        resp.cdnDownloadUrl = pkg.optString("cdnDownloadUrl", "");
        resp.cdnMd5 = pkg.optString("cdnMd5", "");
        return resp;
    }
}
