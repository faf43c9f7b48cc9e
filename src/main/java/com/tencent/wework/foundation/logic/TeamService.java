package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonLongArrayCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

/** The enterprise's administration: its creator and admins, and changes to its configuration. */
public class TeamService {

    /** The server refuses a change by a user who is not an admin of the enterprise. */
    public static final int ERROR_NOT_ADMIN = 2;

    /** The team service of the profile in use. */
    public static TeamService getService() {
        return Profile.getInstance().getServiceManager().GetTeamService();
    }

    /** Tells the callback the enterprise's creator and admins. */
    public void getCorpSuperAdmin(ICommonLongArrayCallback callback) {
        JSONObject corp = AccountServer.corp();
        JSONArray admins = corp.optJSONArray("adminVids");
        long[] vids = new long[admins == null ? 0 : admins.length()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = admins.optLong(i);
        }
        callback.onResult(0, "", corp.optLong("creatorVid", 0L), vids);
    }

    /**
     * Sends the enterprise's configuration, changed in the field that type names (0 accepting
     * applications, 1 joining needs verification, 2 the description, ...); the server keeps it
     * when the signed-in user is an admin of the enterprise.
     */
    public void ModifyCorpConfig(int type, Corpinfo.CorpConfig config, ICommonStringCallback callback) {
        int result = AccountServer.modifyCorp(Profile.toJson(config)) ? 0 : ERROR_NOT_ADMIN;
        if (callback != null) {
            callback.onResult(result, "");
        }
    }
}
