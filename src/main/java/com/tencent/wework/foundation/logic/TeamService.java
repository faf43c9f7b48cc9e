package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonLongArrayCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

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

    /** Whether the server shows a red point on the item. */
    public boolean ShouldDisplyRedPoint(String itemId) {
        JSONArray points = AccountServer.redPoints();
        for (int i = 0; i < points.length(); i++) {
            if (itemId.equals(points.optJSONObject(i).optString("item"))) {
                return true;
            }
        }
        return false;
    }

    /** The words the server shows with the red point of the item ("desc"), "" for none. */
    public String RedPointDescForKey(String itemId) {
        return redPoint(itemId, "desc");
    }

    /** The picture the server shows as the red point of the item ("imageUrl"), "" for none. */
    public String RedPointImageUrlForKey(String itemId) {
        return redPoint(itemId, "imageUrl");
    }

    private static String redPoint(String itemId, String field) {
        JSONArray points = AccountServer.redPoints();
        for (int i = 0; i < points.length(); i++) {
            if (itemId.equals(points.optJSONObject(i).optString("item"))) {
                return points.optJSONObject(i).optString(field, "");
            }
        }
        return "";
    }

    /** Clears the red points of the item at the server. */
    public void ClearRedPoints(String itemId) {
        AccountServer.clearRedPoints(itemId);
    }

    /** The campaign cases of the red points shown. */
    public long[] GetRedPointCaseId() {
        JSONArray points = AccountServer.redPoints();
        long[] caseIds = new long[points.length()];
        for (int i = 0; i < caseIds.length; i++) {
            caseIds[i] = points.optJSONObject(i).optLong("caseId");
        }
        return caseIds;
    }

    /** The promotion of the key, as a serialized PromotionControlInfo.PromotionItem (empty when none). */
    public byte[] getPromotionControlInfo(String kfid) {
        JSONObject promotion = AccountServer.promotion(kfid);
        WwMessage.PromotionControlInfo.PromotionItem item = new WwMessage.PromotionControlInfo.PromotionItem();
        if (promotion != null) {
            item.desc = promotion.optString("desc").getBytes(StandardCharsets.UTF_8);
        }
        return MessageNano.toByteArray(item);
    }

    public void clearPromotionControlInfo(String[] kfids) {
        AccountServer.clearPromotions(kfids);
    }

    /** When the enterprise's public test ends, in seconds, 0 for none. */
    public long getPublicTestFinishTime() {
        return AccountServer.corp().optLong("publicTestFinishTime", 0L);
    }

    /** The page of the enterprise's public test, "" for none. */
    public String getPublicTestUrl() {
        return AccountServer.corp().optString("publicTestUrl", "");
    }
}
