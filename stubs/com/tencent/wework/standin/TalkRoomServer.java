/*
 * Stands in for the server side of calls' talk rooms, which is not rebuilt here: what a member
 * sends to its room (sync messages: section "roomSyncs", with group, room, kind and the bytes in
 * base64) and the files shared in a room (command 351: section "sharedDocs", with group, room,
 * key, file name, session and the request in base64) are kept in the data of EnterpriseServer.
 * A shared file's state goes back to the room as the room's push does: the sharer (the one member
 * served here), its name and a page for the file as the file store keeps it.
 */
package com.tencent.wework.standin;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

import unnamed.ShareDocService;
import unnamed.TalkRoomManager;
import unnamed.TalkRoomProto;
import unnamed.VoipProto;

public final class TalkRoomServer {
    public static final int CMD_SHARE_DOC = 351;

    private TalkRoomServer() {
    }

    /** Keeps a message sent to the members of a room; refuses one without a group. */
    public static boolean sync(String groupId, int roomId, String kind, byte[] data) {
        if (groupId == null || groupId.isEmpty()) {
            return false;
        }
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                server.list("roomSyncs").put(new JSONObject().put("groupId", groupId).put("roomId", roomId)
                        .put("kind", kind).put("data", Base64.getEncoder().encodeToString(data)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** The answer to a command, or null for a command not known here or a request not read. */
    public static byte[] request(int cmdId, byte[] body) {
        if (cmdId != CMD_SHARE_DOC) {
            return null;
        }
        VoipProto.ShareDocRequest req;
        try {
            req = MessageNano.mergeFrom(new VoipProto.ShareDocRequest(), body);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
        if (req.header == null || req.fileInfo == null) {
            return null;
        }
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                server.list("sharedDocs").put(new JSONObject().put("groupId", req.header.uuid)
                        .put("roomId", req.header.roomId).put("roomKey", req.header.roomKey)
                        .put("name", new String(req.fileInfo.name, StandardCharsets.UTF_8))
                        .put("sessionId", req.sessionId)
                        .put("request", Base64.getEncoder().encodeToString(body)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        pushShareDocState(req);
        TalkRoomProto.ShareDocResponse rsp = new TalkRoomProto.ShareDocResponse();
        rsp.endInfo = new TalkRoomProto.ShareDocEndInfo();
        rsp.stateInfo = new TalkRoomProto.ShareDocStateInfo();
        return MessageNano.toByteArray(rsp);
    }

    private static void pushShareDocState(VoipProto.ShareDocRequest req) {
        WwPvmerge.PVMergeDSDownloadInfo file;
        try {
            file = MessageNano.mergeFrom(new WwPvmerge.PVMergeDSDownloadInfo(), req.fileInfo.downloadInfo);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
            return;
        }
        TalkRoomProto.ShareDocState state = new TalkRoomProto.ShareDocState();
        state.base = new TalkRoomProto.ShareDocBase();
        state.base.groupId = req.header.uuid;
        state.base.roomId = req.header.roomId;
        state.base.roomKey = req.header.roomKey;
        state.memberId = TalkRoomManager.getService().getSelfMemberId();
        state.type = 1;
        state.topic = new String(req.fileInfo.name, StandardCharsets.UTF_8);
        state.pics = new TalkRoomProto.ShareDocPics();
        state.pics.urls = new String[] {"file-store:" + new String(file.fileId, StandardCharsets.UTF_8)};
        final TalkRoomProto.MsgItem item = new TalkRoomProto.MsgItem();
        item.data = MessageNano.toByteArray(state);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShareDocService.getInstance().onShareDocStateMsg(item);
            }
        });
    }
}
