package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.callback.IAcceptApplicationCallback;
import com.tencent.wework.foundation.callback.IApplicationRecordCallback;
import com.tencent.wework.foundation.callback.ICommonLongArrayCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetCorpAdminInfoCallback;
import com.tencent.wework.foundation.callback.IGetCorpBriefInfoCallback;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentCallback;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentRespCallback;
import com.tencent.wework.foundation.callback.IModifyCorpInfoCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.standin.CorpServer;
import com.tencent.wework.standin.FileServer;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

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

    /** The requests to join the enterprise, as a TeamCommon.CorpAdminInfo, or null when the data does not parse. */
    public static TeamCommon.CorpAdminInfo parseCorpAdminInfo(byte[] data) {
        try {
            return TeamCommon.CorpAdminInfo.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            return null;
        }
    }

    private static TeamCommon.ApplicationRecord toRecord(JSONObject application) {
        TeamCommon.ApplicationRecord record = new TeamCommon.ApplicationRecord();
        record.key = application.optLong("key");
        record.vid = application.optLong("vid");
        record.name = application.optString("name");
        record.mobile = application.optString("mobile");
        record.email = application.optString("email");
        record.applyTime = application.optLong("applyTime");
        record.decisionTime = application.optLong("decisionTime");
        record.status = application.optInt("status");
        record.hasRead = application.optBoolean("hasRead");
        record.inviterVid = application.optLong("inviterVid");
        return record;
    }

    /** The requests to join the enterprise, a serialized CorpAdminInfo; only its admins may see them. */
    public void GetCorpAdminInfo(IGetCorpAdminInfoCallback callback) {
        if (!AccountServer.isCorpAdmin(AccountServer.sessionVid())) {
            callback.onResult(ERROR_NOT_ADMIN, null);
            return;
        }
        List<JSONObject> applications = CorpServer.applications();
        TeamCommon.CorpAdminInfo info = new TeamCommon.CorpAdminInfo();
        info.applications = new TeamCommon.ApplicationRecord[applications.size()];
        for (int i = 0; i < info.applications.length; i++) {
            info.applications[i] = toRecord(applications.get(i));
        }
        callback.onResult(0, MessageNano.toByteArray(info));
    }

    /** The same, asked of the server again. */
    public void RefreshCorpAdminInfo(IGetCorpAdminInfoCallback callback) {
        GetCorpAdminInfo(callback);
    }

    /** An admin accepts (or refuses) the request; the callback gets the record as it now stands. */
    public void AcceptApplication(boolean accept, TeamCommon.ApplicationRecord record, IAcceptApplicationCallback callback) {
        JSONObject application = record == null ? null : CorpServer.decide(record.key, accept, AccountServer.sessionVid());
        if (application == null) {
            callback.onResult(ERROR_NOT_ADMIN, null, null);
            return;
        }
        callback.onResult(0, MessageNano.toByteArray(toRecord(application)), "");
    }

    /** The request of the record as the server keeps it now; error 1 when it has none. */
    public void RefreshApplicationRecord(TeamCommon.ApplicationRecord record, IApplicationRecordCallback callback) {
        JSONObject application = record == null ? null : CorpServer.application(record.key);
        callback.onResult(application == null ? CorpServer.ERROR_REFUSED : 0,
                application == null ? null : MessageNano.toByteArray(toRecord(application)));
    }

    /** Marks the requests of these keys read. */
    public void MarkApplicationRecordsRead(List<Long> keys, IModifyCorpInfoCallback callback) {
        CorpServer.markRead(keys == null ? new java.util.ArrayList<Long>() : keys);
        callback.onResult(0, null);
    }

    /** Makes the users admins (operation 1) or not (other); the callback gets the creator and the admins as they are now. */
    public void opererationCorpAdmin(int operation, long[] vids, final ICommonLongArrayCallback callback) {
        if (!CorpServer.operateAdmins(operation, vids, AccountServer.sessionVid())) {
            callback.onResult(ERROR_NOT_ADMIN, "", 0L, null);
            return;
        }
        getCorpSuperAdmin(callback);
    }

    /** Makes the enterprise of corpid the user's (vid) enterprise in use; error 1 when it is not one of the user's. */
    public void ChangeVirtualCorp(long vid, long corpid, ISuccessCallback callback) {
        boolean known = corpid == AccountServer.corp().optLong("corpId") || CorpServer.myCorp(corpid) != null;
        callback.onResult(known ? 0 : CorpServer.ERROR_REFUSED);
    }

    /**
     * The invitation to the enterprise: its name as the title, its description, and its
     * invitation page ("inviteUrl"); error 1 when the enterprise has no invitation page.
     */
    public void GetInviteContent(int bizid, int vid, IGetCorpInviteContentCallback callback) {
        JSONObject corp = AccountServer.corp();
        String url = corp.optString("inviteUrl", "");
        callback.onResult(url.isEmpty() ? CorpServer.ERROR_REFUSED : 0, corp.optString("name"), corp.optString("description"),
                url, corp.optString("logo"));
    }

    /**
     * The enterprise's invitation card of the given kind: its page, title, description and cover
     * image address (no image data); error refused without an invitation page.
     */
    public void GetInviteContent(int bizid, int type, long corpId, IGetCorpInviteContentRespCallback callback) {
        JSONObject corp = AccountServer.corp();
        String url = corp.optString("inviteUrl", "");
        callback.onResult(url.isEmpty() ? CorpServer.ERROR_REFUSED : 0, url, corp.optString("name"), corp.optString("description"),
                corp.optString("logo"), null);
    }

    /**
     * The invitation of the given kind with the query params: the user's vid, the inviter's name,
     * the invitation page with the params, the user's mobile, and a serialized InviteContentUrlRsp
     * whose wording names the enterprise; error 1 without an invitation page.
     */
    public void GetInviteContent(int bizid, int type, long vid, String urlParams, IGetCorpInviteContentRespCallback callback) {
        JSONObject corp = AccountServer.corp();
        JSONObject self = Profile.getInstance().user();
        String url = corp.optString("inviteUrl", "");
        Team.InviteContentUrlRsp rsp = new Team.InviteContentUrlRsp();
        rsp.qrcodeInviteWording = new byte[][] {("Join " + corp.optString("name")).getBytes(StandardCharsets.UTF_8)};
        callback.onResult(url.isEmpty() ? CorpServer.ERROR_REFUSED : 0, String.valueOf(self.optLong("vid")), self.optString("name"),
                url.isEmpty() ? "" : url + (urlParams == null || urlParams.isEmpty() ? "" : "?" + urlParams),
                self.optString("mobile"), MessageNano.toByteArray(rsp));
    }

    /** What dismissing the enterprise means, a serialized PreDismissCorpRsp: the title names it, the lines say what goes. */
    public void fetchDismissCorpTips(long vid, ICommonResultDataCallback callback) {
        JSONObject corp = AccountServer.corp();
        Team.PreDismissCorpRsp rsp = new Team.PreDismissCorpRsp();
        rsp.title = "Dismiss " + corp.optString("name") + "?";
        int members = 0;
        for (JSONObject user : com.tencent.wework.standin.EnterpriseServer.objects(com.tencent.wework.standin.EnterpriseServer.get().list("users"))) {
            members += user.optLong("corpId", corp.optLong("corpId")) == corp.optLong("corpId") ? 1 : 0;
        }
        rsp.messages = new String[] {
                members + " members leave the enterprise",
                "Its conversations, files and apps are deleted"};
        callback.onResult(AccountServer.isCorpAdmin(vid) ? 0 : ERROR_NOT_ADMIN, MessageNano.toByteArray(rsp));
    }

    /** Sends the mail that claims the enterprise to the address; the server keeps it. */
    public void SendClaimCorpMail(String address, ICommonResultCallback callback) {
        int result = address == null || !address.contains("@") ? CorpServer.ERROR_REFUSED : 0;
        if (result == 0) {
            CorpServer.sendClaimMail(address, AccountServer.sessionVid());
        }
        callback.onResult(result);
    }

    /** The brief info of the enterprise of the id; error 1 when it is unknown. */
    public void getCorpBriefInfoByCorpid(long corpid, IGetCorpBriefInfoCallback callback) {
        GrandLogin.CorpBriefInfo info = ContactService.getService().getCachedCorpBreifInfo(corpid);
        callback.onResult(info == null ? CorpServer.ERROR_REFUSED : 0, info);
    }

    /** Uploads the image of the path and makes it the enterprise's logo; the callback gets the configuration as it now stands. */
    public void ModifyCorpLogo(Corpinfo.CorpConfig config, String path, IModifyCorpInfoCallback callback) {
        byte[] content;
        try {
            content = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException | RuntimeException e) {
            callback.onResult(CorpServer.ERROR_REFUSED, null);
            return;
        }
        config.logo = FileServer.upload(new java.io.File(path).getName(), content);
        int result = AccountServer.modifyCorp(Profile.toJson(config)) ? 0 : ERROR_NOT_ADMIN;
        callback.onResult(result, result == 0 ? MessageNano.toByteArray(config) : null);
    }

    /** Changes the enterprise being created: its name, and the user's name, position and picture there. */
    public void ModifyVirtualCorpInfo(String corpName, String userName, String position, String userLogo, ICommonResultCallback callback) {
        long corpId = Profile.getInstance().getCorpInfo().id;
        boolean known = CorpServer.updateCorp(corpId, "name", corpName);
        if (known) {
            CorpServer.updateCorp(corpId, "ownerName", userName);
            CorpServer.updateCorp(corpId, "position", position);
            CorpServer.updateCorp(corpId, "ownerLogo", userLogo);
        }
        callback.onResult(known ? 0 : CorpServer.ERROR_REFUSED);
    }

    /** Sends the enterprise's configuration with what changed; the server keeps it as ModifyCorpConfig does. */
    public void ModifyCorpConfigWithChangeInfo(Team.HalfChangeInfo changeInfo, Corpinfo.CorpConfig config, ICommonStringCallback callback) {
        ModifyCorpConfig(0, config, callback);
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

    /**
     * The badge that a red point shows as a label (its text and colours), by the red point's key,
     * as the server keeps them in the section "redPointBadges": {key: {"textName", "textColor",
     * "textBgColor"}}; null when the point has none.
     */
    public com.tencent.wework.foundation.model.pb.WwMessage.AppBadageInfo GetRedPointBadageInfo(String key) {
        org.json.JSONObject badge = com.tencent.wework.standin.EnterpriseServer.get().section("redPointBadges").optJSONObject(key);
        if (badge == null) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.WwMessage.AppBadageInfo info = new com.tencent.wework.foundation.model.pb.WwMessage.AppBadageInfo();
        info.textName = badge.optString("textName").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        info.textColor = badge.optString("textColor").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        info.textBgColor = badge.optString("textBgColor").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return info;
    }

    public boolean HasRedPointBadageInfo(String key) {
        return GetRedPointBadageInfo(key) != null;
    }
}
