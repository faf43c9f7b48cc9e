package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonResponseCallback;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * SMS notices sent through the server: each receiver with a mobile number (its own, or its user's
 * in the enterprise) gets the notice, kept by the server; a receiver with none is answered as
 * failed.
 */
public class RtxRplcService {

    private static final RtxRplcService instance = new RtxRplcService();

    public static RtxRplcService getService() {
        return instance;
    }

    public void SendSms(byte[] request, ICommonResponseCallback callback) {
        RTXSmsNotify.SendsMsNotifyReq req;
        try {
            req = RTXSmsNotify.SendsMsNotifyReq.parseFrom(request);
        } catch (InvalidProtocolBufferNanoException e) {
            callback.onResult(1, 1, null);
            return;
        }
        EnterpriseServer server = EnterpriseServer.get();
        List<RTXSmsNotify.SendsMsNotifyResp.FailedReceivers> failed = new ArrayList<>();
        try {
            for (RTXSmsNotify.SmSUser receiver : req.receivers) {
                String phone = receiver.phonenum;
                JSONObject user = server.find("users", "vid", receiver.vid);
                if ((phone == null || phone.isEmpty()) && user != null) {
                    phone = user.optString("mobile");
                }
                if (phone == null || phone.isEmpty()) {
                    RTXSmsNotify.SendsMsNotifyResp.FailedReceivers f = new RTXSmsNotify.SendsMsNotifyResp.FailedReceivers();
                    f.errCode = 1;
                    f.errMsg = "The receiver has no mobile number".getBytes(StandardCharsets.UTF_8);
                    failed.add(f);
                    continue;
                }
                server.list("smsNotices").put(new JSONObject()
                        .put("id", server.nextId())
                        .put("sender", req.sender == null ? server.data().optLong("selfVid") : req.sender.vid)
                        .put("showSender", req.option != null && req.option.isShowSendername)
                        .put("receiver", receiver.vid)
                        .put("phone", phone)
                        .put("content", new String(req.content, StandardCharsets.UTF_8))
                        .put("time", System.currentTimeMillis() / 1000));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RTXSmsNotify.SendsMsNotifyResp resp = new RTXSmsNotify.SendsMsNotifyResp();
        resp.failedReceivers = failed.toArray(new RTXSmsNotify.SendsMsNotifyResp.FailedReceivers[0]);
        callback.onResult(0, 0, MessageNano.toByteArray(resp));
    }
}
