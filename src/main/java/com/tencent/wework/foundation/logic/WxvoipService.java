package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.GetWxOpenIdCallBack;
import com.tencent.wework.foundation.callback.GetWxVoipKeyCallBack;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The server side of calls with WeChat users: the call key of the user's device, the WeChat
 * openid of a member, and the reports of how calls went (kept in the server's "wxVoipKeys" and
 * "wxVoipReports" sections; a member's openid is its "wxOpenId" in "users").
 */
public class WxvoipService {

    /** The topics on which the call service hears call pushes, sign-in changes and the network. */
    public static final String[] TOPICS = {"event_topic_wxvoip", "wework.login.event", "GLOBAL_TOPIC_NETWORK_CHANGE"};

    private static final WxvoipService instance = new WxvoipService();

    public static WxvoipService getWxvoipService() {
        return instance;
    }

    /**
     * Starts hearing the server's call pushes for the signed-in user. The server stand-in is
     * in-process and pushes no call invitations, so there is nothing to subscribe to.
     */
    public void initObserver() {
    }

    /**
     * The call key of the user's device (a CSWXVoipGetKeyReq): the one the server keeps for the
     * user and device, made on the first request; answered as a SCWXVoipGetKeyResp.
     */
    public void getWxVoipKey(byte[] request, GetWxVoipKeyCallBack callback) {
        Wxvoip.CSWXVoipGetKeyReq req;
        try {
            req = Wxvoip.CSWXVoipGetKeyReq.parseFrom(request);
        } catch (InvalidProtocolBufferNanoException e) {
            if (callback != null) {
                callback.onResult(1, null);
            }
            return;
        }
        EnterpriseServer server = EnterpriseServer.get();
        JSONObject entry = server.find("wxVoipKeys", "vid", req.realVid);
        try {
            if (entry == null || !req.deviceId.equals(entry.optString("deviceId"))) {
                if (entry == null) {
                    entry = new JSONObject();
                    entry.put("vid", req.realVid);
                    server.list("wxVoipKeys").put(entry);
                }
                entry.put("deviceId", req.deviceId);
                entry.put("key", Long.toHexString(server.nextId()) + Long.toHexString(req.realVid));
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(1, null);
            }
            return;
        }
        Wxvoip.SCWXVoipGetKeyResp rsp = new Wxvoip.SCWXVoipGetKeyResp();
        rsp.key = entry.optString("key").getBytes(StandardCharsets.UTF_8);
        if (callback != null) {
            callback.onResult(0, MessageNano.toByteArray(rsp));
        }
    }

    /** The WeChat openid of the member, as a SCGetWXOpenIdResp; empty when the member has none. */
    public void getWxOpenId(long vid, GetWxOpenIdCallBack callback) {
        Wxvoip.SCGetWXOpenIdResp rsp = new Wxvoip.SCGetWXOpenIdResp();
        JSONObject user = EnterpriseServer.get().find("users", "vid", vid);
        String openId = user == null ? "" : user.optString("wxOpenId", "");
        if (openId.isEmpty()) {
            rsp.itemlist = new Wxvoip.WXOpenItem[0];
        } else {
            Wxvoip.WXOpenItem item = new Wxvoip.WXOpenItem();
            item.openid = openId;
            item.wwid = vid;
            rsp.itemlist = new Wxvoip.WXOpenItem[]{item};
        }
        if (callback != null) {
            callback.onResult(0, MessageNano.toByteArray(rsp));
        }
    }

    /** Keeps a report of how a call went (a CSWXVoipReportStatReq). */
    public void reportWxVoipDeviceState(byte[] request, ICommonResultDataCallback callback) {
        int result = 0;
        try {
            Wxvoip.CSWXVoipReportStatReq req = Wxvoip.CSWXVoipReportStatReq.parseFrom(request);
            JSONObject report = new JSONObject();
            report.put("type", req.type);
            report.put("roomId", req.roomid);
            report.put("reason", req.reason);
            report.put("callTime", req.callTime);
            report.put("inviteType", req.inviteType);
            report.put("fromId", req.fromId);
            report.put("toId", req.toId);
            EnterpriseServer.get().list("wxVoipReports").put(report);
        } catch (InvalidProtocolBufferNanoException | JSONException e) {
            result = 1;
        }
        if (callback != null) {
            callback.onResult(result, null);
        }
    }
}
