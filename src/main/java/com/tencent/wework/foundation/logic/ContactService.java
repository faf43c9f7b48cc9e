package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonOperateContactCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IGetCorpInfoListCallback;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.standin.ContactServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contact service of the current profile: searching the directory, and the signed-in user's
 * contacts (the users the directory marks as added, each of a contact type, some in groups).
 */
public class ContactService {

    private final Map<Integer, Integer> azOrderTypes = new ConcurrentHashMap<>();
    private final Set<Integer> readRecommendTypes = ConcurrentHashMap.newKeySet();
    private volatile boolean canExperienceChooseWXRoom = true;
    private volatile boolean showChooseWXRoomTips = true;

    /**
     * The brief info of the enterprise of this id: the user's own from the enterprise list,
     * another from the directory's users of that enterprise ("corpId", "corpName"); null when
     * nobody of it is known.
     */
    public GrandLogin.CorpBriefInfo getCachedCorpBreifInfo(long corpId) {
        GrandLogin.CorpInfoList own = GrandProfileService.parseCorpInfoList(
                Application.getInstance().GetProfileManager().GetGrandProfileService().getCorpInfoListData());
        for (GrandLogin.CorpBriefInfo info : own == null ? new GrandLogin.CorpBriefInfo[0] : own.corps) {
            if (info.corpid == corpId) {
                return info;
            }
        }
        List<JSONObject> users = ContactServer.get().usersWhere("corpId", corpId);
        if (corpId == 0L || users.isEmpty()) {
            return null;
        }
        GrandLogin.CorpBriefInfo info = new GrandLogin.CorpBriefInfo();
        info.corpid = corpId;
        info.corpName = users.get(0).optString("corpName", "");
        info.corpFullName = info.corpName;
        return info;
    }

    /** The brief infos of the known enterprises of these ids, as a serialized CorpInfoList; error 1 when none is known. */
    public void GetCorpBriefInfoList(long[] corpIds, IGetCorpInfoListCallback callback) {
        List<GrandLogin.CorpBriefInfo> found = new java.util.ArrayList<>();
        for (long corpId : corpIds == null ? new long[0] : corpIds) {
            GrandLogin.CorpBriefInfo info = getCachedCorpBreifInfo(corpId);
            if (info != null) {
                found.add(info);
            }
        }
        GrandLogin.CorpInfoList list = new GrandLogin.CorpInfoList();
        list.corps = found.toArray(new GrandLogin.CorpBriefInfo[0]);
        callback.onResult(found.isEmpty() ? 1 : 0, MessageNano.toByteArray(list));
    }

    /** The same, asked of the server again. */
    public void RefreshCorpBriefInfoList(long[] corpIds, IGetCorpInfoListCallback callback) {
        GetCorpBriefInfoList(corpIds, callback);
    }

    public static ContactService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetContactService();
    }

    private static DepartmentService departments() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService();
    }

    private static void answer(List<JSONObject> found, IGetUserByIdCallback callback) {
        User[] users = departments().toUsers(found);
        callback.onResult(users.length == 0 ? 1 : 0, users);
    }

    /**
     * Searches the directory: type 2 by e-mail, type 3 by mobile number, any other type by name
     * or English name. Error 1 when nothing matches.
     */
    public void SearchLocalContact(int contactType, String key, IGetUserByIdCallback callback) {
        answer(contactType == 2 ? ContactServer.get().searchUsers(key, "email")
                : contactType == 3 ? ContactServer.get().searchUsers(key, "mobile")
                : ContactServer.get().searchUsers(key), callback);
    }

    /** The user whose contact code (from a QR code or a link) this is. */
    public void GetContactByCode(int codeType, String code, IGetUserByIdCallback callback) {
        List<JSONObject> found = ContactServer.get().searchUsers(code, "contactCode");
        found.removeIf(record -> !record.optString("contactCode").equals(code));
        answer(found, callback);
    }

    public boolean IsContactAdded(long vid) {
        JSONObject record = ContactServer.get().user(vid);
        return record != null && record.optBoolean("contact", false);
    }

    /** Whether the user has contacts of this type. */
    public boolean HasContactList(int contactType) {
        return !ContactServer.get().contacts(contactType).isEmpty();
    }

    /** The user's contacts of this type. */
    public void GetMatchedContactList(int contactType, IGetUserByIdCallback callback) {
        answer(ContactServer.get().contacts(contactType), callback);
    }

    /** Whether any contact is a WeChat user. */
    public boolean HasWechatFriend() {
        for (JSONObject record : ContactServer.get().contacts(-1)) {
            if (User.isWeixinXidUser(record.optLong("vid"))) {
                return true;
            }
        }
        return false;
    }

    /** The contacts list is in step with the server, which runs in-process. */
    public boolean SyncContactList(int contactType) {
        return true;
    }

    /** The user with the fields the server holds now; the user given when the server has none. */
    public User RefreshExtraUserInfo(User user) {
        JSONObject record = user == null ? null : ContactServer.get().user(user.getRemoteId());
        return record == null ? user : DepartmentService.toUser(record);
    }

    public User[] GetCacheOneContactGroupInfoUsers(long groupId) {
        return departments().toUsers(ContactServer.get().contactGroupUsers(groupId));
    }

    public void GetOneContactGroupInfoUsers(long groupId, IGetUserByIdCallback callback) {
        callback.onResult(0, GetCacheOneContactGroupInfoUsers(groupId));
    }

    /** How the outside contacts of this type are ordered: 0 by corp, then A to Z. */
    public int GetExternalUsersAZOrderType(int contactType) {
        Integer order = azOrderTypes.get(contactType);
        return order == null ? 0 : order;
    }

    public void SaveExternalUsersAZOrderType(int contactType, int orderType) {
        azOrderTypes.put(contactType, orderType);
    }

    /**
     * Adds (operation 1) or removes (operation 2) the user as a contact of the signed-in user;
     * the server keeps it. 0 on success, 1 for an unknown user or operation.
     */
    public void OperateContact(int operation, String verifyText, User user, int scene, int source,
            ICommonStringCallback callback) {
        JSONObject record = user == null ? null : ContactServer.get().user(user.getRemoteId());
        if (record == null || (operation != 1 && operation != 2)) {
            callback.onResult(1, "");
            return;
        }
        try {
            record.put("contact", operation == 1);
        } catch (JSONException e) {
            callback.onResult(1, e.getMessage());
            return;
        }
        callback.onResult(0, "");
    }

    /**
     * An operation on a colleague who has left (11: the user refuses to take over the colleague's
     * chats); the server keeps it. The callback hears 0 and the colleague, or 1 for an unknown one.
     */
    public void OperateDissmissionContact(int operation, String verifyText, User user, byte[] extra, int scene,
            ICommonOperateContactCallback callback) {
        JSONObject record = user == null || user.getInfo() == null ? null : ContactServer.get().user(user.getInfo().remoteId);
        if (record == null) {
            callback.onResult(1, "", null);
            return;
        }
        try {
            record.put("dismissionOperation", operation);
        } catch (JSONException e) {
            callback.onResult(1, e.getMessage(), null);
            return;
        }
        User[] users = departments().toUsers(java.util.Collections.singletonList(record));
        callback.onResult(0, "", users.length == 0 ? null : users[0]);
    }

    /** How many users the directory recommends under this type that were not seen yet. */
    public int getNewRecommendNum(int recommendType) {
        if (readRecommendTypes.contains(recommendType)) {
            return 0;
        }
        return ContactServer.get().usersWhere("recommendType", recommendType).size();
    }

    public void clearNewRecommendNum(int recommendType) {
        readRecommendTypes.add(recommendType);
    }

    public void markV30RecommendContactListRead(int recommendType) {
        readRecommendTypes.add(recommendType);
    }

    private static boolean corpSwitch(String key) {
        return ContactServer.get().corp().optBoolean(key, false);
    }

    /** Whether the corp has set up WeChat groups. */
    public boolean IsWechatGroupConfigEnabled() {
        return corpSwitch("wechatGroupConfigured");
    }

    public boolean IsWechatGroupEnabled() {
        return corpSwitch("wechatGroupEnabled");
    }

    /** Whether searches may match within words of names. */
    public boolean IsAllowRadicalMode() {
        return corpSwitch("radicalSearch");
    }

    public boolean nativeIsLinkWechatInFirstPositionEnabled() {
        return corpSwitch("linkWechatFirst");
    }

    public boolean nativeIsWeappShortcutEnable() {
        return corpSwitch("weappShortcut");
    }

    public boolean nativeIsWechatBetaTestClosed() {
        return corpSwitch("wechatBetaClosed");
    }

    public boolean CanExperienceChooseWXRoomFeature() {
        return canExperienceChooseWXRoom;
    }

    public void SetCanExperienceChooseWXRoomFeature(boolean can) {
        canExperienceChooseWXRoom = can;
    }

    public boolean ShouldShowChooseWXRoomTips() {
        return showChooseWXRoomTips;
    }

    public void SetShowChooseWXRoomTips(boolean show) {
        showChooseWXRoomTips = show;
    }
}
