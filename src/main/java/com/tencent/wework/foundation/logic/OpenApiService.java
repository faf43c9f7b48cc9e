package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback;
import com.tencent.wework.foundation.callback.CheckJSAPICallback;
import com.tencent.wework.foundation.callback.CheckUriOAuth2Callback2;
import com.tencent.wework.foundation.callback.DownloadMediaCallback;
import com.tencent.wework.foundation.callback.GetAuthSDKCallback;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonDataCallback;
import com.tencent.wework.foundation.callback.IGetAppMessagesCallback;
import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.foundation.callback.ICommonResultArrayDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IGetUserAnalysisContentCallback;
import com.tencent.wework.foundation.callback.ReportAppEventCallback;
import com.tencent.wework.foundation.callback.UploadMediaCallback;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.MessageServer;
import com.tencent.wework.foundation.callback.ICommonCallback3;
import com.tencent.wework.standin.OpenApiServer;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import android.net.Uri;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The enterprise's apps: their groups on the workbench and their details, as the server gives
 * them to the signed-in user. What was fetched is kept as the local copy the "Cached" calls read.
 */
public class OpenApiService {

    private static final OpenApiService instance = new OpenApiService();

    /** The groups of the last fetch, each as its apps' serialized details: the local copy. */
    private byte[][][] cachedGroups = new byte[0][][];

    /** The apps of the last fetch of all the user's apps: the local copy. */
    private byte[][] cachedAll = new byte[0][];

    /** The apps of the last fetch of the apps the enterprise manages: the local copy. */
    private byte[][] cachedAdminAll = new byte[0][];

    /** The draft message of each app, by the app's id: kept on the device only. */
    private final HashMap<Long, byte[]> drafts = new HashMap<>();

    /** Whether the time without app messages is being measured. */
    private boolean noRecvApiMsgTimeInternalTimeShot;

    public static OpenApiService getService() {
        return instance;
    }

    private static WwOpenapi.WSNewCorpAppDetail toDetail(JSONObject app) {
        WwOpenapi.WSNewCorpAppDetail detail = new WwOpenapi.WSNewCorpAppDetail();
        detail.id = app.optLong("id");
        detail.appId = app.optLong("appId");
        detail.name = app.optString("name").getBytes(StandardCharsets.UTF_8);
        detail.desc = app.optString("desc").getBytes(StandardCharsets.UTF_8);
        detail.imgid = app.optString("imgid").getBytes(StandardCharsets.UTF_8);
        detail.appOpen = app.optBoolean("appOpen", true);
        detail.controlOpenState = app.optInt("controlOpenState");
        detail.groupid = app.optInt("groupid");
        detail.homeInfo = app.optString("homeUrl").getBytes(StandardCharsets.UTF_8);
        detail.appFlag = app.optInt("appFlag");
        return detail;
    }

    /**
     * Fetches the workbench groups from the server and keeps them as the local copy: for each
     * group by order, the details of the apps in it that this user may see.
     */
    public void GetCorpAppsGroups(GetCorpAppGroupsCallback callback) {
        List<JSONObject> apps = OpenApiServer.appsVisibleTo(AccountServer.sessionVid());
        List<JSONObject> groups = OpenApiServer.groups();
        byte[][][] data = new byte[groups.size()][][];
        for (int i = 0; i < data.length; i++) {
            List<byte[]> details = new ArrayList<>();
            for (JSONObject app : apps) {
                if (app.optLong("groupid") == groups.get(i).optLong("groupid")) {
                    details.add(MessageNano.toByteArray(toDetail(app)));
                }
            }
            data[i] = details.toArray(new byte[0][]);
        }
        synchronized (this) {
            cachedGroups = data;
        }
        callback.onResult(0, data);
    }

    /** The local copy of the workbench groups (empty before the first fetch). */
    public synchronized byte[][][] GetCachedCorpAppsGroups() {
        return cachedGroups;
    }

    /**
     * The workbench groups as the server keeps them (a serialized WSNewCorpAppGroupInfoList): for
     * each group by order its id, name, names by language and order, with the details of the apps
     * in it that this user may see.
     */
    public byte[] GetCorpAppGroupInfoList() {
        List<JSONObject> apps = OpenApiServer.appsVisibleTo(AccountServer.sessionVid());
        List<JSONObject> groups = OpenApiServer.groups();
        WwOpenapi.WSNewCorpAppGroupInfoList list = new WwOpenapi.WSNewCorpAppGroupInfoList();
        list.groups = new WwOpenapi.WSNewCorpAppGroupInfo[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            JSONObject group = groups.get(i);
            WwOpenapi.WSNewCorpAppGroupInfo info = new WwOpenapi.WSNewCorpAppGroupInfo();
            info.groupid = group.optLong("groupid");
            info.name = group.optString("name");
            info.order = group.optInt("order");
            JSONArray names = group.optJSONArray("names");
            info.names = new String[names == null ? 0 : names.length()];
            for (int j = 0; j < info.names.length; j++) {
                info.names[j] = names.optString(j);
            }
            List<WwOpenapi.WSNewCorpAppDetail> details = new ArrayList<>();
            for (JSONObject app : apps) {
                if (app.optLong("groupid") == info.groupid) {
                    details.add(toDetail(app));
                }
            }
            info.apps = details.toArray(new WwOpenapi.WSNewCorpAppDetail[0]);
            list.groups[i] = info;
        }
        return MessageNano.toByteArray(list);
    }

    /** Keeps the order of the groups that the list names (by group id), as the user sorted them. */
    public void SetCorpAppGroupInfoList(byte[] data, ICommonResultCallback callback) {
        WwOpenapi.WSNewCorpAppGroupInfoList list;
        try {
            list = WwOpenapi.WSNewCorpAppGroupInfoList.parseFrom(data);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            callback.onResult(1);
            return;
        }
        for (WwOpenapi.WSNewCorpAppGroupInfo info : list.groups) {
            for (JSONObject group : OpenApiServer.groups()) {
                if (info.groupid != 0 && group.optLong("groupid") == info.groupid) {
                    put(group, "order", info.order);
                }
            }
        }
        callback.onResult(0);
    }

    /** The serialized detail of the app appId from the local copy, or null when it is not there. */
    public synchronized byte[] GetCachedOneCorpAppDetail(long appId) {
        for (byte[][] group : cachedGroups) {
            for (byte[] data : group) {
                try {
                    if (WwOpenapi.WSNewCorpAppDetail.parseFrom(data).id == appId) {
                        return data;
                    }
                } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** Whether the app appId is one of the enterprise's, open, and visible to this user. */
    public boolean isShouldShowApp(long appId) {
        JSONObject app = OpenApiServer.app(appId);
        return app != null && app.optBoolean("appOpen", true)
                && OpenApiServer.visibleTo(app, AccountServer.sessionVid());
    }

    /**
     * The group conversation that an app knows by its chat id: its remote id, told to the callback
     * (an error when the user has no conversation of that chat id).
     */
    public void TransferChatIdToRoomId(WwOpenapi.ChatIdToRoomIdReq req, ICommonCallback3 callback) {
        for (JSONObject conversation : MessageServer.get().conversations(AccountServer.sessionVid())) {
            if (req.chatid != null && req.chatid.equals(conversation.optString("chatid", null))) {
                callback.call(0, conversation.optLong("id"), 0L, null, null);
                return;
            }
        }
        callback.call(-1, 0L, 0L, null, null);
    }

    /** Whether the signed-in user may manage the enterprise's hardware (an admin may). */
    public boolean HasManageHardwarePermission() {
        return AccountServer.isCorpAdmin(AccountServer.sessionVid());
    }

    /** Whether the signed-in user may add hardware to the enterprise (an admin may). */
    public boolean HasManageAddPermission() {
        return AccountServer.isCorpAdmin(AccountServer.sessionVid());
    }

    /** Whether the signed-in user may create the enterprise's third-party apps (an admin may). */
    public boolean HasThirdAppCreatePermission() {
        return AccountServer.isCorpAdmin(AccountServer.sessionVid());
    }

    /**
     * The action for a scanned address (the scan's type: 1 a QR code, 2 a bar code, 3 a WeChat
     * code): 1 opens it in the enterprise's app whose home page ("homeUrl") it is, 0 opens it as a
     * web page; the answer is a serialized GetUrlActionCodeResp.
     */
    public void GetUrlActionCode(String url, int scanType, ICommonResultDataCallback callback) {
        WwOpenapi.GetUrlActionCodeResp resp = new WwOpenapi.GetUrlActionCodeResp();
        resp.url = url == null ? "" : url;
        for (JSONObject app : OpenApiServer.apps()) {
            if (!resp.url.isEmpty() && resp.url.equals(app.optString("homeUrl"))) {
                resp.action = 1;
            }
        }
        if (AppStoreService.findDeviceByQrUrl(resp.url) != null) {
            resp.action = 4;
        }
        callback.onResult(0, MessageNano.toByteArray(resp));
    }

    /** The message as the app holds it: the server's record of it ("openApi"."appMessages"). */
    private static AppMessage toAppMessage(JSONObject record) {
        WwWebmsg.WebMsg info = new WwWebmsg.WebMsg();
        info.msgid = record.optLong("msgid");
        info.appid = record.optLong("appid");
        info.msgtype = record.optInt("msgtype", 1);
        info.realsendtime = record.optInt("realsendtime");
        info.from = record.optLong("from");
        // a school notice asks its parents to confirm it; its sender's id names it to the confirm lists
        info.bNeedConfirm = record.optInt("needConfirm");
        info.sendMsgfid = record.optLong("sendMsgfid");
        info.schoolMsgVer = record.optInt("schoolMsgVer");
        info.msg = new WwWebmsg.WebMsgContent();
        info.msg.text = new WwWebmsg.TextMsg();
        info.msg.text.content = record.optString("text").getBytes(StandardCharsets.UTF_8);
        // the articles of an mpnews (6) or news (7) message
        JSONArray articles = record.optJSONArray("articles");
        int count = articles == null ? 0 : articles.length();
        info.msg.mpnews = new WwWebmsg.MpNewsMsg();
        info.msg.mpnews.mpnewslist = new WwWebmsg.MpNewsItem[count];
        info.msg.news = new WwWebmsg.NewsMsg();
        info.msg.news.articles = new WwWebmsg.NewsArticle[count];
        for (int i = 0; i < count; i++) {
            JSONObject article = articles.optJSONObject(i);
            WwWebmsg.MpNewsItem item = new WwWebmsg.MpNewsItem();
            item.title = article.optString("title").getBytes(StandardCharsets.UTF_8);
            item.author = article.optString("author").getBytes(StandardCharsets.UTF_8);
            item.abstract_ = article.optString("description").getBytes(StandardCharsets.UTF_8);
            item.link = article.optString("url").getBytes(StandardCharsets.UTF_8);
            info.msg.mpnews.mpnewslist[i] = item;
            WwWebmsg.NewsArticle news = new WwWebmsg.NewsArticle();
            news.title = item.title;
            news.description = item.abstract_;
            news.url = item.link;
            info.msg.news.articles[i] = news;
        }
        return new AppMessage(info, record.optBoolean("revoked"));
    }

    /** The app's messages to the signed-in user, newest first, sent before the time (0 for any). */
    private static List<JSONObject> appMessages(long appId, int before) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = OpenApiServer.stored("appMessages");
        long vid = AccountServer.sessionVid();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.optJSONObject(i);
            if (record.optLong("appid") == appId && (before == 0 || record.optInt("realsendtime") < before)
                    && (!record.has("toVid") || record.optLong("toVid") == vid)) {
                found.add(record);
            }
        }
        found.sort((a, b) -> Integer.compare(b.optInt("realsendtime"), a.optInt("realsendtime")));
        return found;
    }

    private static AppMessage[] page(List<JSONObject> records, int limit) {
        int count = limit <= 0 ? records.size() : Math.min(limit, records.size());
        AppMessage[] messages = new AppMessage[count];
        for (int i = 0; i < count; i++) {
            messages[i] = toAppMessage(records.get(i));
        }
        return messages;
    }

    /** The app's newest messages to the user, at most limit. */
    public void GetNewAppMessages(long appId, int limit, IGetAppMessagesCallback callback) {
        callback.onResult(0, page(appMessages(appId, 0), limit), new AppMessage[0]);
    }

    /** The app's messages sent before the given one, at most limit. */
    public void GetHistoryAppMessages(long appId, AppMessage before, int limit, IGetAppMessagesCallback callback) {
        int time = before == null || before.getInfo() == null ? 0 : before.getInfo().realsendtime;
        callback.onResult(0, page(appMessages(appId, time), limit), new AppMessage[0]);
    }

    private static JSONObject appMessageRecord(AppMessage message) {
        JSONArray all = OpenApiServer.stored("appMessages");
        for (int i = 0; message != null && message.getInfo() != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optLong("msgid") == message.getInfo().msgid) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    /** The sender (the message's "from") takes back a message the app sent for them; refused for others. */
    public void RevokeAppMessage(AppMessage message, ICommonResultCallback callback) {
        JSONObject record = appMessageRecord(message);
        boolean mine = record != null && record.optLong("from") == AccountServer.sessionVid();
        if (mine) {
            put(record, "revoked", true);
        }
        callback.onResult(mine ? 0 : 1);
    }

    /** Deletes the message from the user's list of the app's messages. */
    public void DeleteAppMessage(AppMessage message, ICommonResultCallback callback) {
        JSONObject record = appMessageRecord(message);
        JSONArray all = OpenApiServer.stored("appMessages");
        for (int i = all.length() - 1; record != null && i >= 0; i--) {
            if (all.optJSONObject(i) == record) {
                all.remove(i);
            }
        }
        callback.onResult(record == null ? 1 : 0);
    }

    /**
     * The app's own ids of the enterprise's users (vids): a serialized Vid2UserIdRsp with an open id
     * for each user the directory knows (the user's "openid", else the vid); departments and tags
     * have no app ids here.
     */
    public void TransferAppArchNodes2QYHArchNodes(long[] partyIds, long[] tagIds, long[] vids, long appId, long corpId, ICommonCallback callback) {
        List<WwOpenapi.Vid2OpenIdPair> pairs = new ArrayList<>();
        for (long vid : vids == null ? new long[0] : vids) {
            JSONObject user = ContactServer.get().user(vid);
            if (user != null) {
                WwOpenapi.Vid2OpenIdPair pair = new WwOpenapi.Vid2OpenIdPair();
                pair.openid = user.optLong("openid", vid);
                pairs.add(pair);
            }
        }
        WwOpenapi.Vid2UserIdRsp rsp = new WwOpenapi.Vid2UserIdRsp();
        rsp.openidList = pairs.toArray(new WwOpenapi.Vid2OpenIdPair[0]);
        callback.call(pairs.isEmpty() ? 1 : 0, pairs.size(), 0L, MessageNano.toByteArray(rsp));
    }

    /** The reverse: the users of the app's open ids (numbers), as a serialized Vid2UserIdRsp of those known. */
    public void TransferQYHArchNodes2AppArchNodes(String[] partyNames, String[] tagNames, String[] openIds, long appId, long corpId, ICommonCallback callback) {
        List<Long> vids = new ArrayList<>();
        JSONArray users = EnterpriseServer.get().list("users");
        for (String openId : openIds == null ? new String[0] : openIds) {
            try {
                long id = Long.parseLong(openId.trim());
                for (int i = 0; i < users.length(); i++) {
                    long vid = users.optJSONObject(i).optLong("vid");
                    JSONObject user = ContactServer.get().user(vid);
                    if (user != null && user.optLong("openid", vid) == id) {
                        vids.add(vid);
                    }
                }
            } catch (NumberFormatException | NullPointerException e) {
                // Not an open id of this stand-in: not known.
            }
        }
        long[] ids = new long[vids.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = vids.get(i);
        }
        TransferAppArchNodes2QYHArchNodes(null, null, ids, appId, corpId, callback);
    }

    /** Whether the enterprise has opened paying bills through the app. */
    public boolean MdCheckCorpOpenPayBillFromCache() {
        return OpenApiServer.corpOpenPayBill();
    }

    /**
     * Asks the server whether the signed-in user may see the app of the detail's open app id
     * (appOpenId): the callback gets 0 and true when one of the apps visible to the user has that
     * open id and is open, 0 and false otherwise.
     */
    public void GetAppVisibleForMe(WwOpenapi.WSNewCorpAppDetail detail, Callback2<Integer, Boolean> callback) {
        boolean visible = false;
        for (JSONObject app : OpenApiServer.appsVisibleTo(AccountServer.sessionVid())) {
            if (app.optInt("appOpenId") == detail.appOpenId && app.optBoolean("appOpen", true)) {
                visible = true;
            }
        }
        callback.call(0, visible);
    }

    private static byte[][] toDetails(List<JSONObject> apps) {
        byte[][] data = new byte[apps.size()][];
        for (int i = 0; i < data.length; i++) {
            data[i] = MessageNano.toByteArray(toDetail(apps.get(i)));
        }
        return data;
    }

    /** Fetches the details of all the apps this user may see and keeps them as the local copy. */
    public void GetAllCorpAppDetailList(GetAppDetailListCallback callback) {
        byte[][] data = toDetails(OpenApiServer.appsVisibleTo(AccountServer.sessionVid()));
        synchronized (this) {
            cachedAll = data;
        }
        callback.onResult(0, data);
    }

    /** The same fetch, without an answer: only the local copy is renewed. */
    public void GetNewAllCorpAppDetailListFromServer() {
        byte[][] data = toDetails(OpenApiServer.appsVisibleTo(AccountServer.sessionVid()));
        synchronized (this) {
            cachedAll = data;
        }
    }

    /** The local copy of all the user's apps (empty before the first fetch). */
    public void FetchAllNewCorpAppDetailListFromDBToCache(GetAppDetailListCallback callback) {
        byte[][] data;
        synchronized (this) {
            data = cachedAll;
        }
        callback.onResult(0, data);
    }

    /** Fetches the details of all the apps the enterprise manages and keeps them as the local copy. */
    public void GetAdminAllCorpAppDetailList(GetAppDetailListCallback callback) {
        byte[][] data = toDetails(OpenApiServer.apps());
        synchronized (this) {
            cachedAdminAll = data;
        }
        callback.onResult(0, data);
    }

    /** The local copy of the apps the enterprise manages (empty before the first fetch). */
    public void FetchAdminAllCorpAppDetailListFromDBToCache(GetAppDetailListCallback callback) {
        byte[][] data;
        synchronized (this) {
            data = cachedAdminAll;
        }
        callback.onResult(0, data);
    }

    /** The system apps (the enterprise's apps without an open app id) that this user may see. */
    public void ForceGetNewSystemCorpAppDetailListFromServer(GetAppDetailListCallback callback) {
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : OpenApiServer.appsVisibleTo(AccountServer.sessionVid())) {
            if (app.optLong("appId") == 0) {
                apps.add(app);
            }
        }
        callback.onResult(0, toDetails(apps));
    }

    /** The apps this user may see whose name holds key (any case). */
    public void SearchAppWithName(String key, GetAppDetailListCallback callback) {
        String lower = key == null ? "" : key.toLowerCase();
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : OpenApiServer.appsVisibleTo(AccountServer.sessionVid())) {
            if (app.optString("name").toLowerCase().contains(lower)) {
                apps.add(app);
            }
        }
        callback.onResult(0, toDetails(apps));
    }

    /** The server's detail of the app with this id, or null when there is none. */
    public void GetOneCorpAppDetail(long id, ICommonDataCallback callback) {
        JSONObject app = OpenApiServer.app(id);
        callback.onResult(app == null ? null : MessageNano.toByteArray(toDetail(app)));
    }

    /** The server's detail of the app with this open app id, or null when there is none. */
    public void GetNewOneCorpAppDetailByAppId(long appId, ICommonDataCallback callback) {
        for (JSONObject app : OpenApiServer.apps()) {
            if (app.optLong("appId") == appId) {
                callback.onResult(MessageNano.toByteArray(toDetail(app)));
                return;
            }
        }
        callback.onResult(null);
    }

    private static WwOpenapi.WSNewCorpAppDetail parseDetail(byte[] data) {
        try {
            return WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Who may see the app: everyone, or the users it names (with their names). */
    public void GetAppVisibleRange(byte[] appDetail, ICommonResultDataCallback callback) {
        JSONObject app = OpenApiServer.app(parseDetail(appDetail).id);
        if (app == null) {
            callback.onResult(1, null);
            return;
        }
        WwOpenapi.AppVisibleRangeData range = new WwOpenapi.AppVisibleRangeData();
        JSONArray vids = app.optJSONArray("visibleVids");
        range.bAllRange = vids == null;
        List<WwOpenapi.RangeVidItem> items = new ArrayList<>();
        for (int i = 0; vids != null && i < vids.length(); i++) {
            WwOpenapi.RangeVidItem item = new WwOpenapi.RangeVidItem();
            item.vid = vids.optLong(i);
            JSONObject user = EnterpriseServer.get().find("users", "vid", item.vid);
            item.name = (user == null ? "" : user.optString("name")).getBytes(StandardCharsets.UTF_8);
            items.add(item);
        }
        range.visibleVidItems = items.toArray(new WwOpenapi.RangeVidItem[0]);
        callback.onResult(0, MessageNano.toByteArray(range));
    }

    /** Sets who may see the app: everyone, or the users of the range. */
    public void OperateAppVisibleRange(byte[] appDetail, int operation, byte[] rangeData, ICommonResultCallback callback) {
        JSONObject app = OpenApiServer.app(parseDetail(appDetail).id);
        WwOpenapi.AppVisibleRangeData range;
        try {
            range = WwOpenapi.AppVisibleRangeData.parseFrom(rangeData);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            range = null;
        }
        if (app == null || range == null) {
            callback.onResult(1);
            return;
        }
        if (range.bAllRange) {
            app.remove("visibleVids");
        } else {
            JSONArray vids = new JSONArray();
            for (WwOpenapi.RangeVidItem item : range.visibleVidItems) {
                vids.put(item.vid);
            }
            put(app, "visibleVids", vids);
        }
        callback.onResult(0);
    }

    /** Who may see the app in each circle, as last set. */
    public void GetCircleAppVisibleRange(byte[] appDetail, ICommonResultArrayDataCallback callback) {
        JSONObject app = OpenApiServer.app(parseDetail(appDetail).id);
        if (app == null) {
            callback.onResult(1, null);
            return;
        }
        String stored = app.optString("circleVisibleRange", "");
        if (stored.isEmpty()) {
            callback.onResult(0, new byte[0][]);
            return;
        }
        try {
            WwOpenapi.CircleVisibleMetaDataList list = WwOpenapi.CircleVisibleMetaDataList.parseFrom(Base64.decode(stored, Base64.NO_WRAP));
            byte[][] data = new byte[list.visibleInfoList.length][];
            for (int i = 0; i < data.length; i++) {
                data[i] = MessageNano.toByteArray(list.visibleInfoList[i]);
            }
            callback.onResult(0, data);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            callback.onResult(1, null);
        }
    }

    /** Sets who may see the app in each circle. */
    public void OperateCircleAppVisibleRange(byte[] appDetail, int operation, byte[] metaDataList, ICommonResultCallback callback) {
        JSONObject app = OpenApiServer.app(parseDetail(appDetail).id);
        if (app == null) {
            callback.onResult(1);
            return;
        }
        put(app, "circleVisibleRange", Base64.encodeToString(metaDataList, Base64.NO_WRAP));
        callback.onResult(0);
    }

    /** Opens (operation 1) or closes (any other) the app; answers its detail afterwards. */
    public void OperateCorpApp(byte[] appDetail, int operation, ICommonResultDataCallback callback) {
        JSONObject app = OpenApiServer.app(parseDetail(appDetail).id);
        if (app == null) {
            callback.onResult(1, null);
            return;
        }
        put(app, "appOpen", operation == 1);
        callback.onResult(0, MessageNano.toByteArray(toDetail(app)));
    }

    /** The draft message kept for the app, or null when there is none. */
    public void ReadApplicationMessageDraft(byte[] appDetail, ICommonResultDataCallback callback) {
        WwOpenapi.WSNewCorpAppDetail detail = parseDetail(appDetail);
        byte[] draft;
        synchronized (this) {
            draft = drafts.get(detail.id);
        }
        callback.onResult(0, draft);
    }

    /** Keeps the message as the draft of its app. */
    public synchronized void WriteApplicationMessageDraft(byte[] sendAppMsg) {
        try {
            drafts.put(WwOpenapi.SendAppMsg.parseFrom(sendAppMsg).appId, sendAppMsg);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Drops the draft of the message's app. */
    public synchronized void DeleteApplicationMessageDraft(byte[] sendAppMsg) {
        try {
            drafts.remove(WwOpenapi.SendAppMsg.parseFrom(sendAppMsg).appId);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sends the message as its app to the users it names; the server keeps it. */
    public void sendApplicationMessage(byte[] sendAppMsg, ICommonResultCallback callback) {
        WwOpenapi.SendAppMsg msg;
        try {
            msg = WwOpenapi.SendAppMsg.parseFrom(sendAppMsg);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            callback.onResult(1);
            return;
        }
        if (OpenApiServer.app(msg.appId) == null) {
            callback.onResult(1);
            return;
        }
        JSONObject sent = new JSONObject();
        put(sent, "appId", msg.appId);
        put(sent, "from", AccountServer.sessionVid());
        put(sent, "data", Base64.encodeToString(sendAppMsg, Base64.NO_WRAP));
        OpenApiServer.stored("sentMessages").put(sent);
        callback.onResult(0);
    }

    /** Reports an event of an app (a click, a scan, a location) to the server, which keeps it. */
    public void ReportAppEvent(WwOpenapi.ReportAppEventReq req, ReportAppEventCallback callback) {
        JSONObject event = new JSONObject();
        put(event, "appid", req.appid);
        put(event, "type", req.type);
        put(event, "vid", AccountServer.sessionVid());
        put(event, "data", Base64.encodeToString(MessageNano.toByteArray(req), Base64.NO_WRAP));
        OpenApiServer.stored("events").put(event);
        callback.onResult(0);
    }

    private static JSONObject appByOpenId(long appId) {
        for (JSONObject app : OpenApiServer.apps()) {
            if (app.optLong("appId") == appId) {
                return app;
            }
        }
        return null;
    }

    /** Whether the app with this open app id is the enterprise's and open. */
    public boolean IsUsedThirdApp(long appId) {
        JSONObject app = appByOpenId(appId);
        return app != null && app.optBoolean("appOpen", true);
    }

    /** Whether the app with this open app id is no longer the enterprise's. */
    public boolean IsDeletedThirdApp(long appId) {
        return appByOpenId(appId) == null;
    }

    /** The detail of the app with this open app id from the local copies, or null. */
    public synchronized byte[] SyncGetCachedAppDetailByOpenAppID(long appId) {
        for (byte[][] list : new byte[][][] {cachedAll, cachedAdminAll}) {
            for (byte[] data : list) {
                if (parseDetail(data).appId == appId) {
                    return data;
                }
            }
        }
        for (byte[][] group : cachedGroups) {
            for (byte[] data : group) {
                if (parseDetail(data).appId == appId) {
                    return data;
                }
            }
        }
        return null;
    }

    /** The mini-program apps (flag 2048) of the local copy of all the user's apps. */
    public synchronized byte[][] GetCachedWeAppList(boolean cacheOnly) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] data : cachedAll) {
            if ((parseDetail(data).appFlag & 2048) != 0) {
                list.add(data);
            }
        }
        return list.toArray(new byte[0][]);
    }

    /** The app whose mini program has this appid, or null. */
    public void GetWeAppByAppId(String appid, ICommonDataCallback callback) {
        for (JSONObject app : OpenApiServer.appsVisibleTo(AccountServer.sessionVid())) {
            if (appid != null && appid.equals(app.optString("wxaAppid"))) {
                callback.onResult(MessageNano.toByteArray(toDetail(app)));
                return;
            }
        }
        callback.onResult(null);
    }

    /** Whether the app's mini program may not put its entry in the chat panel. */
    public boolean IsWeappDisableConfigChatPannel(byte[] appDetail) {
        JSONObject app = OpenApiServer.app(parseDetail(appDetail).id);
        return app != null && app.optBoolean("disableChatPanel");
    }

    /** Whether the address is an app's sign-in (OAuth) address that sends the user on. */
    public boolean IsOpenAPIRedirectURL(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("redirect_uri") != null && uri.getQueryParameter("appid") != null;
    }

    /** Whether the signed-in user is an employee the enterprise pays through the app. */
    public boolean MdCheckEmployeeFromCache() {
        return OpenApiServer.isPayEmployee(AccountServer.sessionVid());
    }

    /** Checks again whether the signed-in user is a paid employee (nothing more to tell here). */
    public void MdCheckEmployeeAndNotifyIfNeeded() {
        MdCheckEmployeeFromCache();
    }

    public synchronized boolean isNoRecvApiMsgTimeInternalTimeShot() {
        return noRecvApiMsgTimeInternalTimeShot;
    }

    public synchronized void setNoRecvApiMsgTimeInternalTimeShot(boolean value) {
        noRecvApiMsgTimeInternalTimeShot = value;
    }

    /** The user's own settings of the apps asked for: the server keeps none, so an empty answer. */
    public void GetUserCorpAppCustomInfo(WwOpenapi.GetUserCorpAppCustomInfoReq req, ICommonResultDataISBsCallback callback) {
        callback.onResult(0, "", new byte[0]);
    }

    /**
     * The members' use of the app: a row for each user of the directory, used (2) with the time
     * and platform of the last sign-in that the server keeps ("memberLogins", by vid), else not
     * used (3).
     */
    public void GetUserAnalysisContent(long corpid, long encryptUserid, long date, IGetUserAnalysisContentCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        byte[][] rows;
        synchronized (server) {
            JSONArray users = server.list("users");
            JSONObject logins = server.data().optJSONObject("memberLogins");
            rows = new byte[users.length()][];
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                WwOpenapi.CorpUserLog log = new WwOpenapi.CorpUserLog();
                log.name = user.optString("name").getBytes(StandardCharsets.UTF_8);
                JSONArray departmentIds = user.optJSONArray("departmentIds");
                List<byte[]> departs = new ArrayList<>();
                for (int j = 0; departmentIds != null && j < departmentIds.length(); j++) {
                    JSONObject department = ContactServer.get().department(departmentIds.optLong(j));
                    if (department != null) {
                        departs.add(department.optString("name").getBytes(StandardCharsets.UTF_8));
                    }
                }
                log.departs = departs.toArray(new byte[0][]);
                JSONObject login = logins == null ? null : logins.optJSONObject(user.optString("vid"));
                log.isUse = login == null ? 3 : 2;
                if (login != null) {
                    log.time = login.optLong("time");
                    log.platform = login.optString("platform").getBytes(StandardCharsets.UTF_8);
                }
                rows[i] = MessageNano.toByteArray(log);
            }
        }
        callback.onResult(0, rows);
    }

    /** A sign-in code for the app's page; the server keeps it with the address and state. */
    public void GetOAuthCode(String appid, String redirectURL, String state, ICommonStringCallback callback) {
        String code = String.valueOf(EnterpriseServer.get().nextId());
        JSONObject grant = new JSONObject();
        put(grant, "code", code);
        put(grant, "appid", appid);
        put(grant, "redirect", redirectURL);
        put(grant, "state", state);
        put(grant, "vid", AccountServer.sessionVid());
        OpenApiServer.stored("oauthCodes").put(grant);
        callback.onResult(0, code);
    }

    /** The page's address as it opens: no sign-in step is put in front of it here. */
    public void CheckOAuth2URL(String url, String lastUrl, long sender, long roomId, long oauthApp, boolean isTxt, CheckUriOAuth2Callback2 callback) {
        callback.onResult(0, url);
    }

    /** Which page interfaces a page may call: the request names none, so none are allowed. */
    public void CheckJSAPI(WwOpenapi.CheckJsAPIReq req, CheckJSAPICallback callback) {
        callback.onResult(0, new byte[0], 0, 0);
    }

    /** The same for an app's agent page. */
    public void CheckJSAgentAPI(WwOpenapi.CheckAgentJsAPIReq req, CheckJSAPICallback callback) {
        callback.onResult(0, new byte[0], 0, 0);
    }

    /** The page's sign-in for the page interfaces: nothing granted here, so an empty answer. */
    public void GetSDKAuth(WwOpenapi.GetSdkAuthReq req, GetAuthSDKCallback callback) {
        callback.onResult(0, new byte[0]);
    }

    /** A media upload from a page: the server keeps it and answers its media id. */
    public void UploadMedia(WwOpenapi.JsApiUploadMediaReq req, UploadMediaCallback callback) {
        String mediaId = String.valueOf(EnterpriseServer.get().nextId());
        JSONObject media = new JSONObject();
        put(media, "mediaId", mediaId);
        put(media, "data", Base64.encodeToString(MessageNano.toByteArray(req), Base64.NO_WRAP));
        OpenApiServer.stored("media").put(media);
        callback.onResult(0, mediaId);
    }

    /** A media download for a page: the request names no media, so there is none to give. */
    public void DownloadMedia(WwOpenapi.JsApiDownloadMediaReq req, DownloadMediaCallback callback) {
        callback.onResult(1, null);
    }

    private static JSONObject bot(long seq) {
        JSONArray bots = OpenApiServer.stored("bots");
        for (int i = 0; i < bots.length(); i++) {
            if (bots.optJSONObject(i).optLong("seq") == seq) {
                return bots.optJSONObject(i);
            }
        }
        return null;
    }

    private static byte[] robotRsp() {
        return MessageNano.toByteArray(new WwOpenapi.OperateRoomRobotRsp());
    }

    /** Whether the signed-in user may add bots to group chats: everyone may. */
    public void CheckAddGroupBotPrivilege(ICommonResultDataCallback callback) {
        WwOpenapi.CheckRobotPrivilegeResp resp = new WwOpenapi.CheckRobotPrivilegeResp();
        resp.canCreate = true;
        callback.onResult(0, MessageNano.toByteArray(resp));
    }

    /** Adds a bot to the group chat; the server keeps it under a new number. */
    public void AddGroupBot(LocalJNI.ConversationKey key, String botId, String botName, ICommonResultDataCallback callback) {
        JSONObject bot = new JSONObject();
        put(bot, "seq", EnterpriseServer.get().nextId());
        put(bot, "conversation", key.remoteId);
        put(bot, "botId", botId);
        put(bot, "name", botName);
        put(bot, "creator", AccountServer.sessionVid());
        OpenApiServer.stored("bots").put(bot);
        callback.onResult(0, robotRsp());
    }

    /** Renames a bot of the group chat. */
    public void EditGroupBot(LocalJNI.ConversationKey key, long seq, String botId, String botName, ICommonResultDataCallback callback) {
        JSONObject bot = bot(seq);
        if (bot == null) {
            callback.onResult(1, null);
            return;
        }
        put(bot, "botId", botId);
        put(bot, "name", botName);
        callback.onResult(0, robotRsp());
    }

    /** Takes a bot out of the group chat. */
    public void DeleteGroupBot(LocalJNI.ConversationKey key, long seq, ICommonResultDataISBsCallback callback) {
        JSONArray bots = OpenApiServer.stored("bots");
        for (int i = 0; i < bots.length(); i++) {
            if (bots.optJSONObject(i).optLong("seq") == seq) {
                bots.remove(i);
                callback.onResult(0, "", robotRsp());
                return;
            }
        }
        callback.onResult(1, "", null);
    }

    /** Marks or unmarks a bot with a star. */
    public void StarBot(boolean star, long seq, ICommonResultDataCallback callback) {
        JSONObject bot = bot(seq);
        if (bot == null) {
            callback.onResult(1, null);
            return;
        }
        put(bot, "star", star);
        callback.onResult(0, robotRsp());
    }

    /** Whether others may add the bot to their group chats. */
    public void SetGroupBotCanBeShared(LocalJNI.ConversationKey key, long seq, boolean canBeShared, ICommonResultDataCallback callback) {
        JSONObject bot = bot(seq);
        if (bot == null) {
            callback.onResult(1, null);
            return;
        }
        put(bot, "shared", canBeShared);
        callback.onResult(0, robotRsp());
    }

    /** Adds an existing (shared) bot to the group chat as a new bot of it. */
    public void InviteGroupBot(LocalJNI.ConversationKey key, long seq, ICommonResultDataCallback callback) {
        JSONObject bot = bot(seq);
        if (bot == null || !(bot.optBoolean("shared") || bot.optLong("creator") == AccountServer.sessionVid())) {
            callback.onResult(1, null);
            return;
        }
        AddGroupBot(key, bot.optString("botId"), bot.optString("name"), callback);
    }

    /**
     * The attributes of the mini app of this id as a serialized GetMiniAppAttrRsp, from the
     * server's "miniApps" section (appId, name, desc, icon, userName, type); an unknown one gets 1.
     */
    public void GetXCXInfo(String appId, ICommonResultDataCallback callback) {
        for (JSONObject app : EnterpriseServer.objects(EnterpriseServer.get().list("miniApps"))) {
            if (app.optString("appId").equals(appId)) {
                WwOpenapi.GetMiniAppAttrRsp rsp = new WwOpenapi.GetMiniAppAttrRsp();
                rsp.name = app.optString("name").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                rsp.desc = app.optString("desc").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                rsp.icon = app.optString("icon").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                rsp.userName = app.optString("userName").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                rsp.type = app.optInt("type");
                callback.onResult(0, com.google.protobuf.nano.MessageNano.toByteArray(rsp));
                return;
            }
        }
        callback.onResult(1, null);
    }
}
