package com.tencent.wework.foundation.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;

import com.tencent.wework.standin.AccountServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** The foundation layer's root: it holds the profiles of the signed-in accounts. */
public class Application {

    private final oicq.wlogin_sdk.request.WtloginHelper wtloginHelper = new oicq.wlogin_sdk.request.WtloginHelper();

    /** Conversations load in pages as the list scrolls, not all at once. */
    public static boolean IS_CONVERSATION_LOAD_OPTIMIZE = true;

    private static final Application INSTANCE = new Application();

    private final ProfileManager profileManager = new ProfileManager();

    private Context context;
    private long corpId;

    public static Application getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the foundation layer in the app's context: the profiles are loaded, and the account
     * that was signed in comes back signed in.
     */
    public void Init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        profileManager.GetGrandProfileService().AutoLogin();
    }

    Context getContext() {
        return context;
    }

    /** The enterprise the app works in now. */
    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    /**
     * Sends the device's network surroundings (a serialized CustomMessage.ReportNetworkEnvReq) to
     * the server, which keeps it among its reports.
     */
    public void reportReportNetworkStruct(byte[] data) {
        JSONObject report = new JSONObject();
        try {
            report.put("kind", "network").put("corpId", corpId).put("data", Base64.encodeToString(data, Base64.NO_WRAP))
                    .put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AccountServer.report(report);
    }

    public ProfileManager GetProfileManager() {
        return profileManager;
    }

    public SettingManager GetSettingManager() {
        return SettingManager.getInstance();
    }

    /** The app's version name, "" before the layer is started. */
    public static String getAppVersion() {
        Context context = INSTANCE.context;
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** This device's id, "" before the layer is started. */
    public static String getDeviceId() {
        Context context = INSTANCE.context;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Whether this is a debuggable build of the app. */
    public static boolean isDebug() {
        Context context = INSTANCE.context;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isFileExistFastest(String path) {
        return path != null && new File(path).exists();
    }

    /** A debug override of the continuous read receipt: 0 for none, else the forced value. */
    public int nativeIsDebugContinusReceipt() {
        return debugSetting("debugContinuousReceipt");
    }

    /** A debug override of the forced read receipt: 0 for none, else the forced value. */
    public int nativeIsDebugForceReceipt() {
        return debugSetting("debugForceReceipt");
    }

    /** A debug override of the media read receipt: 0 for none, else the forced value. */
    public int nativeIsDebugMediaReceipt() {
        return debugSetting("debugMediaReceipt");
    }

    private int debugSetting(String key) {
        if (!isDebug()) {
            return 0;
        }
        return profileManager.GetCurrentProfile().getSettings().getInt(key);
    }

    /** The QQ sign-in helper (accounts of QQ mailboxes). */
    public oicq.wlogin_sdk.request.WtloginHelper GetWtloginHelper() {
        return wtloginHelper;
    }
}
