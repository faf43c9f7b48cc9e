package com.tencent.wework.foundation.logic;

import android.content.Context;

import com.tencent.wework.standin.AccountServer;

import org.json.JSONObject;

import java.io.File;

/** One signed-in account: its user, its enterprise and the services that work on its data. */
public class Profile {

    private final ServiceManager serviceManager = new ServiceManager();
    private final ProfileSettings settings = new ProfileSettings(this);

    private long vid;
    private JSONObject user = new JSONObject();
    private JSONObject corp = new JSONObject();
    private boolean loaded;
    private boolean login;
    private long loginTime;

    /** The profile in use now. */
    public static Profile getInstance() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile();
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    /** The settings of this account, kept by the server. */
    public ProfileSettings getSettings() {
        return settings;
    }

    /** The signed-in user's vid, 0 for no account. */
    public long vid() {
        return vid;
    }

    /** Whether loading this profile has finished. */
    public boolean isLoad() {
        return loaded;
    }

    /** The folder of this account's own files. */
    public String path() {
        Context context = Application.getInstance().getContext();
        File root = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File dir = new File(new File(root, "profiles"), String.valueOf(vid));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A number of the server's system configuration, 0 when it has none. */
    public int GetSystemInfoIntValueByKey(String key) {
        return AccountServer.systemInfo().optInt(key, 0);
    }

    /** A number of the enterprise's configuration, 0 when it has none. */
    public int GetCorpInfoIntValueByKey(String key) {
        JSONObject config = corp.optJSONObject("config");
        return config == null ? 0 : config.optInt(key, 0);
    }

    /** Whether the user still has to confirm the enterprise's security terms. */
    public boolean ProfileNeedSoc() {
        return user.optBoolean("needSoc", false);
    }

    /** The user has confirmed the enterprise's security terms. */
    public void ProfileDoneSoc() {
        AccountServer.confirmSoc(vid);
    }

    void load(JSONObject user, JSONObject corp, long loginTime) {
        this.vid = user.optLong("vid", 0L);
        this.user = user;
        this.corp = corp;
        this.loginTime = loginTime;
        this.login = true;
        this.loaded = true;
        settings.UpdateFromServer();
    }

    void logout() {
        login = false;
    }

    boolean isLogin() {
        return login;
    }

    long loginTime() {
        return loginTime;
    }

    /** The signed-in user as the server keeps it. */
    public JSONObject user() {
        return user;
    }

    /** The enterprise of the signed-in user as the server keeps it. */
    public JSONObject corp() {
        return corp;
    }
}
