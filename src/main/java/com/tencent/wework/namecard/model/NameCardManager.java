package com.tencent.wework.namecard.model;

import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

/**
 * The user's business card settings and card wall, kept on the server ("nameCard" of the
 * enterprise data).
 */
public class NameCardManager {

    private static volatile NameCardManager instance;

    private NameCardManager() {
    }

    public static NameCardManager getInstance() {
        if (instance == null) {
            synchronized (NameCardManager.class) {
                if (instance == null) {
                    instance = new NameCardManager();
                }
            }
        }
        return instance;
    }

    /** 0 when a newly made card is shared with colleagues, 1 when it is kept private. */
    public void GetIsShareWhenCreateCard(ISuccessCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        boolean share;
        synchronized (server) {
            JSONObject settings = server.data().optJSONObject("nameCard");
            share = settings != null && settings.optBoolean("shareWhenCreate");
        }
        if (callback != null) {
            callback.onResult(share ? 0 : 1);
        }
    }

    /** How many cards on the user's card wall ("wall" of "nameCard") the user has not seen. */
    public int GetWallUnreadCount() {
        EnterpriseServer server = EnterpriseServer.get();
        int unread = 0;
        synchronized (server) {
            JSONObject settings = server.data().optJSONObject("nameCard");
            for (JSONObject card : EnterpriseServer.objects(settings != null ? settings.optJSONArray("wall") : null)) {
                if (!card.optBoolean("seen")) {
                    unread++;
                }
            }
        }
        return unread;
    }
}
