package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Options of the enterprise kept by the server (its "config"): whether members who have not activated their
 * account are reminded of the invitation automatically.
 */
public class ConfigService {

    private static final ConfigService instance = new ConfigService();

    public static ConfigService getService() {
        return instance;
    }

    /** Hands over 1 when the automatic reminder is on, 0 when it is off. */
    public void GetInviteAutoNotifyEnable(ICommonResultCallback callback) {
        boolean enabled = config().optBoolean("inviteAutoNotify", false);
        if (callback != null) {
            callback.onResult(enabled ? 1 : 0);
        }
    }

    public void SetInviteAutoNotifyEnable(boolean enable) {
        try {
            config().put("inviteAutoNotify", enable);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The enterprise's options as the server keeps them (created empty). */
    private static JSONObject config() {
        JSONObject corp = AccountServer.corp();
        JSONObject config = corp.optJSONObject("config");
        if (config == null) {
            config = new JSONObject();
            try {
                corp.put("config", config);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }
}
