package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the enterprise kept by the server: whether members who have not activated their
 * account are reminded of the invitation automatically.
 */
public class ConfigService {

    private static final ConfigService instance = new ConfigService();

    public static ConfigService getService() {
        return instance;
    }

    /** Hands over 1 when the automatic reminder is on, 0 when it is off. */
    public void GetInviteAutoNotifyEnable(ICommonResultCallback callback) {
        boolean enabled = corp().optBoolean("inviteAutoNotify", false);
        if (callback != null) {
            callback.onResult(enabled ? 1 : 0);
        }
    }

    public void SetInviteAutoNotifyEnable(boolean enable) {
        try {
            corp().put("inviteAutoNotify", enable);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject corp() {
        return EnterpriseServer.get().data().optJSONObject("corp");
    }
}
