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
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetCorpListAndUserListCallback;
import com.tencent.wework.foundation.model.pb.Contactgroup;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;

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

    /** The user whose WeChat code ("wxCode") was scanned; error 1 when no one has it. */
    public void ScanContactByWXCode(String code, com.tencent.wework.foundation.callback.IGetUserOrWeixinCallback callback) {
        List<JSONObject> found = ContactServer.get().searchUsers(code, "wxCode");
        found.removeIf(record -> !record.optString("wxCode").equals(code));
        User[] users = departments().toUsers(found);
        callback.onResult(users.length == 0 ? 1 : 0, users.length == 0 ? null : users[0], null);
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
     * the server keeps it, with the time of adding as the contact's create time. 0 on success, 1
     * for an unknown user or operation.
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
            if (operation == 1) {
                record.put("createTime", System.currentTimeMillis() / 1000);
            }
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
            com.tencent.wework.foundation.callback.ICommonOperateContactCallback callback) {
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

    /**
     * The users who may try choosing WeChat groups (the corp's "wxRoomTrialVids"); the callback hears
     * 0 and them, with the time of the answer.
     */
    public void QueryWXRoomFeatureVidList(com.tencent.wework.foundation.callback.ICommonLongArrayCallback callback) {
        org.json.JSONArray array = ContactServer.get().corp().optJSONArray("wxRoomTrialVids");
        long[] vids = new long[array == null ? 0 : array.length()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = array.optLong(i);
        }
        callback.onResult(0, "", System.currentTimeMillis() / 1000, vids);
    }

    public boolean ShouldShowChooseWXRoomTips() {
        return showChooseWXRoomTips;
    }

    public void SetShowChooseWXRoomTips(boolean show) {
        showChooseWXRoomTips = show;
    }

    private static Contactgroup.ContactGroupInfo groupInfo(JSONObject group) {
        Contactgroup.ContactGroupInfo info = new Contactgroup.ContactGroupInfo();
        info.contactGroupId = group.optLong("id");
        info.contactGroupName = group.optString("name").getBytes(StandardCharsets.UTF_8);
        return info;
    }

    private static byte[] groupInfoList(List<JSONObject> groups) {
        Contactgroup.ContactGroupInfoList list = new Contactgroup.ContactGroupInfoList();
        list.infoList = new Contactgroup.ContactGroupInfo[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            list.infoList[i] = groupInfo(groups.get(i));
        }
        return MessageNano.toByteArray(list);
    }

    /** The signed-in user's contact groups (a ContactGroupInfoList). */
    public byte[] GetCacheContactGroupInfoList() {
        return groupInfoList(ContactServer.get().contactGroups());
    }

    /** The contact group of the id (a ContactGroupInfo); null when there is none. */
    public byte[] GetOneCacheContactGroupInfo(long groupId) {
        for (JSONObject group : ContactServer.get().contactGroups()) {
            if (group.optLong("id") == groupId) {
                return MessageNano.toByteArray(groupInfo(group));
            }
        }
        return null;
    }

    /** The contact groups the user is in (a ContactGroupInfoList). */
    public byte[] GetUserCacheContactGroupInfo(long vid) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : ContactServer.get().contactGroups()) {
            for (JSONObject user : ContactServer.get().contactGroupUsers(group.optLong("id"))) {
                if (user.optLong("vid") == vid) {
                    groups.add(group);
                }
            }
        }
        return groupInfoList(groups);
    }

    /**
     * Creates (operation 1), renames (2) or deletes (3) a contact group at the server; the
     * callback gets the group as a ModContactGroupInfoRsp, or error 1 and no data.
     */
    public void ModifyGroupInfo(int operation, long groupId, String name, ICommonResultDataCallback callback) {
        JSONObject group = ContactServer.get().modifyContactGroup(operation, groupId, name);
        if (group == null) {
            callback.onResult(1, null);
            return;
        }
        Contactgroup.ModContactGroupInfoRsp rsp = new Contactgroup.ModContactGroupInfoRsp();
        rsp.grpInfos = new Contactgroup.ContactGroupInfo[] {groupInfo(group)};
        callback.onResult(0, MessageNano.toByteArray(rsp));
    }

    /** Puts each person in the contact groups given for them; error 1 when a person is unknown. */
    public void UpdateContactGroups(Contactgroup.ModContactGroupPersonReq req, ICommonResultCallback callback) {
        int result = 0;
        for (Contactgroup.SinglePersonGroups person : req == null || req.personGroups == null
                ? new Contactgroup.SinglePersonGroups[0] : req.personGroups) {
            if (person != null && !ContactServer.get().setUserContactGroups(person.vid, person.contactGroupIds)) {
                result = 1;
            }
        }
        callback.onResult(result);
    }

    /**
     * The users ordered by their corp, then by name, with the corps they belong to (a
     * CorpInfoList of each corp's id and name, in that order).
     */
    public void ExternalUserDepartmentByCorpAZOrder(User[] users, IGetCorpListAndUserListCallback callback) {
        List<User> sorted = new ArrayList<>(Arrays.asList(users == null ? new User[0] : users));
        sorted.removeIf(user -> user == null);
        sorted.sort(Comparator.comparing((User user) -> user.getCorpName() == null ? "" : user.getCorpName())
                .thenComparing(user -> user.getName() == null ? "" : user.getName()));
        Map<Long, GrandLogin.CorpBriefInfo> corps = new LinkedHashMap<>();
        for (User user : sorted) {
            if (!corps.containsKey(user.getCorpId())) {
                GrandLogin.CorpBriefInfo corp = new GrandLogin.CorpBriefInfo();
                corp.corpid = user.getCorpId();
                corp.corpName = user.getCorpName() == null ? "" : user.getCorpName();
                corps.put(user.getCorpId(), corp);
            }
        }
        GrandLogin.CorpInfoList list = new GrandLogin.CorpInfoList();
        list.corps = corps.values().toArray(new GrandLogin.CorpBriefInfo[0]);
        callback.onResult(0, MessageNano.toByteArray(list), sorted.toArray(new User[0]));
    }

    /** The WeChat ids the signed-in user has invited. */
    public String[] GetInvitedWechats() {
        return ContactServer.get().invited("wechat");
    }

    /** The mobile numbers the signed-in user has invited. */
    public String[] GetInvitedMobiles() {
        return ContactServer.get().invited("mobile");
    }

    /**
     * Invites these people to join the enterprise: WeChat users by their union id (fromWechat),
     * the others by their mobile numbers; the server keeps them among the invited.
     */
    public void ImportMembers(long departmentId, com.tencent.wework.foundation.model.pb.Common.ImportMemberItem[] items, boolean fromWechat) {
        for (com.tencent.wework.foundation.model.pb.Common.ImportMemberItem item : items) {
            byte[] key = fromWechat ? item.unionid : item.mobile;
            if (key != null && key.length > 0) {
                ContactServer.get().invite(fromWechat ? "wechat" : "mobile", new String(key, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    /** A contact code that stands for these key/value fields, made by the server. */
    public void GenerateCode(com.tencent.wework.foundation.model.pb.Contact.CodeInfo[] infos, ICommonStringCallback callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (com.tencent.wework.foundation.model.pb.Contact.CodeInfo info : infos) {
            fields.put(new String(info.key, StandardCharsets.UTF_8), new String(info.value, StandardCharsets.UTF_8));
        }
        callback.onResult(0, ContactServer.get().generateCode(fields));
    }

    /** The WeChat user bound to the user of this vid (the "vid" of the user's "wx"); null when none is known. */
    private static User xidContact(long vid) {
        long xid = com.tencent.wework.standin.AccountServer.wx(vid).optLong("vid", 0L);
        JSONObject record = xid == 0L ? null : ContactServer.get().user(xid);
        return record == null ? null : departments().toUsers(java.util.Collections.singletonList(record))[0];
    }

    /** The WeChat user bound to the user of this vid; error 1 when none is bound. */
    public void AsyncGetVidToXidContact(long vid, IGetUserByIdCallback callback) {
        User user = xidContact(vid);
        callback.onResult(user == null ? 1 : 0, user == null ? new User[0] : new User[]{user});
    }

    /** The WeChat user bound to the signed-in user, or null. */
    public User GetCachedSelfVidToXidContact() {
        return xidContact(ContactServer.get().selfVid());
    }

    /** The signed-in user's WeChat binding: 0 bound, 1 not bound. */
    public int getBindWxStatus() {
        return com.tencent.wework.standin.AccountServer.wx(ContactServer.get().selfVid()).optBoolean("bound", false) ? 0 : 1;
    }

    /** The WeChat users the directory recommends (those of a "recommendType"). */
    public User[] GetTopRecommendWechatContact() {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : com.tencent.wework.standin.EnterpriseServer.objects(com.tencent.wework.standin.EnterpriseServer.get().list("users"))) {
            if (record.has("recommendType") && User.isWeixinXidUser(record.optLong("vid"))) {
                found.add(record);
            }
        }
        return departments().toUsers(found);
    }
}
