package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

/** The enterprises linked with the user's one, of a kind ("circles", "groups"), from the server. */
final class LinkedCorps {

    private LinkedCorps() {
    }

    static Department[] roots(String kind) {
        JSONArray corps = AccountServer.corp().optJSONArray(kind);
        Department[] roots = new Department[corps == null ? 0 : corps.length()];
        for (int i = 0; i < roots.length; i++) {
            JSONObject corp = corps.optJSONObject(i);
            roots[i] = new Department(corp.optLong("corpId"), 0L, corp.optString("name"), i);
        }
        return roots;
    }

    static boolean contains(String kind, long corpId) {
        JSONArray corps = AccountServer.corp().optJSONArray(kind);
        for (int i = 0; corps != null && i < corps.length(); i++) {
            JSONObject corp = corps.optJSONObject(i);
            if (corp != null && corp.optLong("corpId") == corpId) {
                return true;
            }
        }
        return false;
    }
}
