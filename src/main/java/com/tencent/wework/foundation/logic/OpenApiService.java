package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback;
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
    public void GetCorpAppGroups(GetCorpAppGroupsCallback callback) {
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
}
