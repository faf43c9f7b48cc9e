package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback;
import com.tencent.wework.foundation.callback.ICommonDataCallback;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.OpenApiServer;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    /** Whether the enterprise has opened paying bills through the app. */
    public boolean MdCheckCorpOpenPayBillFromCache() {
        return OpenApiServer.corpOpenPayBill();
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
}
