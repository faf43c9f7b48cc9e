package com.tencent.wework.foundation.logic;

import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read confirmation ("confirm you have read this") for documents sent in chats: the enterprise
 * turns it on per kind of document, and the server lists the kinds that have it.
 */
public class ReadConfirmService {

    private static final ReadConfirmService instance = new ReadConfirmService();

    public static ReadConfirmService getService() {
        return instance;
    }

    public boolean IsReadConfirmOpen(int type) {
        JSONObject config = AccountServer.corp().optJSONObject("config");
        JSONArray types = config == null ? null : config.optJSONArray("readConfirmTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            if (types.optInt(i, -1) == type) {
                return true;
            }
        }
        return false;
    }
}
