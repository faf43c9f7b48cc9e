package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Emergency notices: a message that the server delivers to the chosen users and departments
 * at once. A sent notice is kept by the server with a new id and its receivers (a serialized
 * UserAndDeptList, Base64); the callback gets that id and the message as sent, or error code 1
 * when the message cannot be read.
 */
public class EmergencyService {

    private static final EmergencyService instance = new EmergencyService();

    public static EmergencyService getService() {
        return instance;
    }

    public void SendMessage(byte[] message, byte[] receivers, ICommonResultDataISBsCallback callback) {
        WwEmergency.EmergencyMsg msg;
        try {
            msg = WwEmergency.EmergencyMsg.parseFrom(message);
        } catch (InvalidProtocolBufferNanoException e) {
            callback.onResult(1, "", null);
            return;
        }
        EnterpriseServer server = EnterpriseServer.get();
        long id = server.nextId();
        try {
            JSONObject record = new JSONObject()
                    .put("id", id)
                    .put("sender", server.data().optLong("selfVid"))
                    .put("title", new String(msg.title == null ? new byte[0] : msg.title, StandardCharsets.UTF_8))
                    .put("content", msg.content == null ? "" : msg.content)
                    .put("files", msg.files.length)
                    .put("receivers", Base64.getEncoder().encodeToString(receivers == null ? new byte[0] : receivers))
                    .put("time", System.currentTimeMillis() / 1000);
            server.list("emergencyMessages").put(record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onResult(0, String.valueOf(id), message);
    }
}
