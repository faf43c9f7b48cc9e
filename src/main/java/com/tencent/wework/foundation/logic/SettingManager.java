package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetSystemInfoCallback;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The app-wide settings that the server hands out to every user: the system configuration (the
 * newest version and how strongly to ask for it) and the notices shown during an outage. The
 * system configuration is kept once fetched; readSystemInfo gives what was fetched last.
 */
public class SettingManager {

    private static final SettingManager instance = new SettingManager();

    private volatile WwAllconfig.systemconfig systemInfo;

    public static SettingManager getInstance() {
        return instance;
    }

    /** The system configuration fetched last, null before the first fetch. */
    public WwAllconfig.systemconfig readSystemInfo() {
        return systemInfo;
    }

    /** Fetches the system configuration from the server, keeps it, and hands it over. */
    public void getSystemInfo(IGetSystemInfoCallback callback) {
        WwAllconfig.systemconfig config = new WwAllconfig.systemconfig();
        Profile.fill(config, AccountServer.systemInfo());
        systemInfo = config;
        if (callback != null) {
            callback.onResult(0, config);
        }
    }

    /** Fetches the system configuration; the server is asked each time, whether or not the user asked. */
    public void getSystemInfo(IGetSystemInfoCallback callback, boolean byUser) {
        getSystemInfo(callback);
    }

    /** The outage notice for a place in the app (1: the sign-in screen); empty content when none. */
    public WwAllconfig.DisasterNoticeInfo GetDisasterNoticeByPostion(int position) {
        WwAllconfig.DisasterNoticeInfo info = new WwAllconfig.DisasterNoticeInfo();
        info.position = bytes(String.valueOf(position));
        JSONArray notices = EnterpriseServer.get().list("disasterNotices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.optJSONObject(i);
            if (notice != null && notice.optInt("position", -1) == position) {
                info.content = bytes(notice.optString("content"));
                break;
            }
        }
        return info;
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
