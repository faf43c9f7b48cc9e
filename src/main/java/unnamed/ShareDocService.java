/*
 * Sends and receives the shared-document traffic of the current talk room and keeps two values
 * that link the requests and replies. syncTime is stamped into every outgoing ShareDocBase and
 * refreshed from incoming state and sync messages. extData is a timestamp string sent with the
 * sendShareDoc request and matched against the ext data of incoming sync messages. Requests are
 * built in sendShareDoc, startOrStopShareDoc and sendShapeOp. Incoming messages are parsed in the
 * on... handlers, filtered by room or by ext data, and passed to ShareDocSession's dispatch
 * methods. Whenever syncTime is written, it is also copied into index 3 of both Stats.roomStats
 * and Stats.sessionStats.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecall.talkroom.model.TalkRoomService;

import java.util.Arrays;

import unnamed.TalkRoomProto.ExpressBox;
import unnamed.TalkRoomProto.ExpressBoxData;
import unnamed.TalkRoomProto.MsgItem;
import unnamed.TalkRoomProto.ShareDocBase;
import unnamed.TalkRoomProto.ShareDocOption;
import unnamed.TalkRoomProto.ShareDocOps;
import unnamed.TalkRoomProto.ShareDocPageIndex;
import unnamed.TalkRoomProto.ShareDocPics;
import unnamed.TalkRoomProto.ShareDocResponse;
import unnamed.TalkRoomProto.ShareDocShape;
import unnamed.TalkRoomProto.ShareDocState;
import unnamed.TalkRoomProto.ShareDocSync;

public class ShareDocService {
    /**
     * Lazily created singleton. Because the field is volatile, the unlocked first check in
     * getInstance sees a fully built object once the locked branch has assigned it.
     */
    private static volatile ShareDocService instance = null;
    /**
     * Written by sendShareDoc (uptime millis unless keepSyncTime is set), by onShareDocMsg and by
     * applyState. It is read into base.syncTime of each ShareDocOps and ShareDocState sent, and
     * passed to NetSceneShareDoc.
     */
    public long syncTime = 0L;
    /**
     * Tag of the latest sendShareDoc request: the decimal text of System.currentTimeMillis(), sent
     * as UTF-8 bytes. onShareDocMsg accepts a sync message only when its ext data decodes to this
     * same string.
     */
    private String extData = "";

    /**
     * Takes syncTime from a state message and records it in the stats. It acts only on types 1 and
     * 3; null or any other type leaves everything unchanged.
     */
    private void applyState(ShareDocState state) {
        if (state == null) {
            return;
        }
        if ((state.type != 1) && (state.type != 3)) {
            return;
        }
        TalkRoomService service = TalkRoomManager.getService();
        // A positive index 7 is what startShareDoc writes (the start time in seconds). In that
        // case index 4 is set to -10000 and the stats are reset before the new values below are
        // written, so index 3 ends up holding this state's syncTime whatever the reset did.
        if (Stats.roomStats.get(7) > 0L) {
            Stats.roomStats.set(4, -10000);
            Stats.reset(true, true);
        }
        this.syncTime = state.base.syncTime;
        // Room identifiers are read from the live TalkRoomService, not from the message.
        Stats.reportRoom(service.getGroupId(), service.getRoomId(), service.getRoomKey());
        Stats.roomStats.set(3, this.syncTime);
        Stats.sessionStats.set(3, this.syncTime);
    }

    /**
     * Double-checked locking: the class lock is taken only while instance is still null, so later
     * calls return without synchronizing.
     */
    public static ShareDocService getInstance() {
        if (instance == null) {
            synchronized (ShareDocService.class) {
                if (instance == null) {
                    instance = new ShareDocService();
                }
            }
        }
        return instance;
    }

    /**
     * Called by ShareDocSession when sharing stops or the session resets. After this, a sync
     * message tagged with the earlier request's timestamp no longer passes the check in
     * onShareDocMsg.
     */
    public void clearExtData() {
        this.extData = "";
    }

    /**
     * Handles each box in the array on its own. A box that is null, has a businessid other than 1,
     * fails to parse or carries a state of a type other than 1 or 3 is skipped with a log line,
     * and the loop continues. For example, with three boxes where the second fails to parse, the
     * first and third are still applied and dispatched.
     */
    public void onExpressBox(ExpressBox[] expressBoxes) {
        if (expressBoxes == null) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocExpressBox ExpressBox is null"});
            return;
        }
        for (ExpressBox expressBox : expressBoxes) {
            if (expressBox == null || expressBox.businessid != 1) {
                continue;
            }
            ExpressBoxData boxData;
            try {
                // The parse exception is caught and turned into null, so one bad buffer only skips
                // this box.
                boxData = ExpressBoxData.parseFrom(expressBox.buff);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger2.i("ShareDocService", new Object[]{"onShareDocExpressBox ", e});
                boxData = null;
            }
            if ((boxData == null) || (boxData.stateMsg == null)) {
                Logger2.i("ShareDocService", new Object[]{"onShareDocExpressBox docShareInfo is null"});
                continue;
            }
            if ((boxData.stateMsg.type != 1) && (boxData.stateMsg.type != 3)) {
                Logger2.i("ShareDocService", new Object[]{"onShareDocExpressBox docShareInfo.stateMsg.type is ", Integer.valueOf(boxData.stateMsg.type)});
                continue;
            }
            ShareDocOption[] options = null;
            int memberId = 0;
            // opsMsg is optional. When it is absent, options stays null and the listener gets a
            // null array.
            if (boxData.opsMsg != null) {
                memberId = boxData.opsMsg.memberId;
                options = boxData.opsMsg.options;
            }
            String topic = "";
            ShareDocPics pics = null;
            // stateMsg was already checked non-null above, so this block always runs. memberId
            // therefore always comes from the state message, and the ops message contributes only
            // its options.
            if (boxData.stateMsg != null) {
                memberId = boxData.stateMsg.memberId;
                topic = boxData.stateMsg.topic;
                pics = boxData.stateMsg.pics;
            }
            Logger2.d("ShareDocService", new Object[]{"onShareDocExpressBox succ shareUuid: ", Integer.valueOf(boxData.uuid), " memberId: ", Integer.valueOf(memberId), " state type: ", Integer.valueOf(boxData.stateMsg.type), " pics: ", pics, " opts: ", Arrays.toString(options)});
            // The state is applied before dispatch, so listeners already see the updated syncTime.
            applyState(boxData.stateMsg);
            ShareDocSession.getInstance().dispatchOps(boxData.uuid, memberId, boxData.stateMsg.type, topic, pics, options);
        }
    }

    /**
     * Handles the server's sync reply. It makes no room check and relies only on the ext data tag
     * to pick replies to this client's own sendShareDoc request.
     */
    public void onShareDocMsg(MsgItem msgItem) {
        if (msgItem == null) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocMsg QcMsgItem is null"});
            return;
        }
        ShareDocSync shareDocSync;
        try {
            shareDocSync = ShareDocSync.parseFrom(msgItem.data);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocMsg: ", e});
            shareDocSync = null;
        }
        if (shareDocSync == null) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocMsg parseFrom is null"});
            return;
        }
        // Only accept the reply tagged with the ext data of our own request
        String receivedExtData = StringUtils.bytesToString(shareDocSync.extData);
        if (!StringUtils.isEqual(receivedExtData, this.extData)) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocMsg isStringsEqual is false mExtDataString: ", this.extData, " QcMsgItem: ", receivedExtData});
            return;
        }
        Logger2.i("ShareDocService", new Object[]{"onShareDocMsg succ: ", shareDocSync});
        // syncTime is taken from the reply before dispatch, so shape and page operations sent from
        // the listener carry the new value.
        this.syncTime = shareDocSync.syncTime;
        Stats.roomStats.set(3, this.syncTime);
        Stats.sessionStats.set(3, this.syncTime);
        ShareDocSession.getInstance().dispatchEnd(shareDocSync.endInfo, shareDocSync.stateInfo, shareDocSync.pics, shareDocSync.opIndex);
    }

    /**
     * Handles another member's operations message. The message must parse, carry a base and belong
     * to the current room. Its options are then forwarded unchanged through dispatchSync. No
     * syncTime or stats change is made here.
     */
    public void onShareDocOpsMsg(MsgItem msgItem) {
        if (msgItem == null) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocOpsMsg QcMsgItem is null"});
            return;
        }
        ShareDocOps shareDocOps;
        try {
            shareDocOps = ShareDocOps.parseFrom(msgItem.data);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocOpsMsg: ", e});
            shareDocOps = null;
        }
        if ((shareDocOps == null) || (shareDocOps.base == null)) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocOpsMsg parseFrom is null"});
            return;
        }
        // Compares the message's group id, room id and room key with the room TalkRoomService
        // reports as current; a mismatch drops the message.
        if (!TalkRoomManager.getService().isCurrentRoom(shareDocOps.base.groupId, shareDocOps.base.roomId, shareDocOps.base.roomKey, false)) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocStateMsg isCurrentRoom not same"});
            return;
        }
        Logger2.i("ShareDocService", new Object[]{"onShareDocOpsMsg succ type: ", shareDocOps});
        ShareDocSession.getInstance().dispatchSync(shareDocOps.base.uuid, shareDocOps.memberId, shareDocOps.options);
    }

    /**
     * Handles a state message for the current room. applyState updates syncTime only for types 1
     * and 3, but dispatchOps is called for every type, and ShareDocSession chooses the callback by
     * type. Options are always null on this path.
     */
    public void onShareDocStateMsg(MsgItem msgItem) {
        if (msgItem == null) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocStateMsg QcMsgItem is null"});
            return;
        }
        ShareDocState shareDocState;
        try {
            shareDocState = ShareDocState.parseFrom(msgItem.data);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocStateMsg: ", e});
            shareDocState = null;
        }
        if ((shareDocState == null) || (shareDocState.base == null)) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocStateMsg parseFrom is null"});
            return;
        }
        if (!TalkRoomManager.getService().isCurrentRoom(shareDocState.base.groupId, shareDocState.base.roomId, shareDocState.base.roomKey, false)) {
            Logger2.i("ShareDocService", new Object[]{"onShareDocStateMsg isCurrentRoom not same"});
            return;
        }
        Logger2.i("ShareDocService", new Object[]{"onShareDocStateMsg succ type: ", Integer.valueOf(shareDocState.type), shareDocState});
        applyState(shareDocState);
        ShareDocSession.getInstance().dispatchOps(shareDocState.base.uuid, shareDocState.memberId, shareDocState.type, shareDocState.topic, shareDocState.pics, null);
    }

    /**
     * Sends one operation on the shared document. type 1 carries a page index and type 3 a
     * serialized shape; any other type is sent with no data. The method returns whatever
     * RoomSyncSender.send returns, or false when validation fails. memberId 0 is accepted; only
     * negative ids are rejected.
     */
    public boolean sendShapeOp(String groupId, int roomId, long roomKey, int memberId, int type, int pageIndex, ShareDocShape shape) {
        if ((TextUtils.isEmpty(groupId)) || (roomId == 0) || (roomKey == 0L) || (memberId < 0)) {
            Logger2.i("ShareDocService", new Object[]{"oPsShareDoc fail param is null type: ", Integer.valueOf(type), groupId, Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(memberId)});
            return false;
        }
        // Only type 3 needs a shape; for type 1 the shape argument is ignored and may be null.
        if ((type == 3) && (shape == null)) {
            Logger2.i("ShareDocService", new Object[]{"oPsShareDoc ShareDocOperation_Shape is null"});
            return false;
        }
        ShareDocOps shareDocOps = new ShareDocOps();
        ShareDocBase shareDocBase = new ShareDocBase();
        shareDocBase.groupId = groupId;
        shareDocBase.roomId = roomId;
        shareDocBase.roomKey = roomKey;
        shareDocBase.from = 1;
        // Each operation gets a fresh uuid and carries the current syncTime, so its value depends
        // on the latest state or sync message or sendShareDoc call.
        shareDocBase.uuid = SecurityVerifier.generateUuid();
        shareDocBase.deviceId = DeviceIdHelper.getDeviceId();
        shareDocBase.syncTime = this.syncTime;
        shareDocOps.base = shareDocBase;
        shareDocOps.memberId = memberId;
        ShareDocOption option = new ShareDocOption();
        option.type = type;
        // The page index goes out one higher than given: pageIndex 0 is sent as 1 in the option
        // and, for type 1, in the ShareDocPageIndex payload too.
        option.pageIndex = (pageIndex + 1);
        if (type == 3) {
            option.data = MessageNano.toByteArray(shape);
        } else if (type == 1) {
            ShareDocPageIndex shareDocPageIndex = new ShareDocPageIndex();
            shareDocPageIndex.index = (pageIndex + 1);
            option.data = MessageNano.toByteArray(shareDocPageIndex);
        }
        // Exactly one option is sent per call.
        shareDocOps.options = new ShareDocOption[]{option};
        boolean sent = RoomSyncSender.getInstance().send(groupId, roomId, shareDocOps);
        Logger2.i("ShareDocService", new Object[]{"doSendSyncReq oPsShareDoc ret: ", Boolean.valueOf(sent), " type: ", Integer.valueOf(type), " groupId: ", groupId, " roomId: ", Integer.valueOf(roomId), " roomKey: ", Long.valueOf(roomKey), " memberId: ", Integer.valueOf(memberId), " pageIndex: ", Integer.valueOf(pageIndex), " shape: ", shape});
        return sent;
    }

    /**
     * Sends a ShareDocState of the given type for the current document. ShareDocSession uses type
     * 1 with a topic and pictures, and type 2 with a null topic and an empty ShareDocPics. pics
     * must be non-null even when it is not meaningful. The return value is RoomSyncSender.send's
     * result, or false on bad parameters.
     */
    public boolean startOrStopShareDoc(String groupId, int roomId, long roomKey, int memberId, int type, String topic, ShareDocPics pics) {
        if ((TextUtils.isEmpty(groupId)) || (roomId == 0) || (roomKey == 0L) || (memberId < 0) || (pics == null)) {
            Logger2.i("ShareDocService", new Object[]{"startOrStopShareDoc fail param is null type: ", Integer.valueOf(type), groupId, Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(memberId), pics});
            return false;
        }
        ShareDocState shareDocState = new ShareDocState();
        ShareDocBase shareDocBase = new ShareDocBase();
        shareDocBase.groupId = groupId;
        shareDocBase.roomId = roomId;
        shareDocBase.roomKey = roomKey;
        shareDocBase.from = 1;
        shareDocBase.uuid = SecurityVerifier.generateUuid();
        shareDocBase.deviceId = DeviceIdHelper.getDeviceId();
        shareDocBase.syncTime = this.syncTime;
        shareDocState.base = shareDocBase;
        shareDocState.type = type;
        shareDocState.memberId = memberId;
        // A null topic is sent as an empty string rather than left unset.
        shareDocState.topic = (topic == null) ? "" : topic;
        shareDocState.pics = pics;
        boolean sent = RoomSyncSender.getInstance().send(groupId, roomId, shareDocState);
        Logger2.i("ShareDocService", new Object[]{"startOrStopShareDoc ret:", Boolean.valueOf(sent), " type: ", Integer.valueOf(type), " groupId: ", groupId, " roomId: ", Integer.valueOf(roomId), " roomKey: ", Long.valueOf(roomKey), " memberId: ", Integer.valueOf(memberId), " topic: ", topic, pics});
        return sent;
    }

    /**
     * Starts sharing a file through a NetSceneShareDoc request. It returns true only when the
     * scene was built and start returned 0 or more. The listener's onStateChanged gets 1001 for
     * bad parameters, -2 when the scene cannot be built, or later the scene's error code, with
     * endInfo and stateInfo set only on success. A negative start result returns false without
     * calling the listener here.
     */
    public boolean sendShareDoc(String openGroupId, final String groupId, final int roomId, final long roomKey, final int roundId, MessageFileItem fileItem, final ShareDocListener listener, boolean keepSyncTime) {
        try {
            if ((TextUtils.isEmpty(groupId)) || (roomId == 0) || (roomKey == 0L) || (roundId == 0) || (fileItem == null)) {
                Logger2.i("ShareDocService", new Object[]{"sendShareDoc fail param is null ", groupId, Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(roundId)});
                if (listener != null) {
                    // Parameter errors are reported to the listener with the local code 1001
                    // before returning.
                    listener.onStateChanged(1001, null, null);
                }
                return false;
            }
            // With keepSyncTime false, syncTime restarts from the device uptime clock. With it
            // true, the value from earlier messages is kept. The stats are updated in both cases.
            if (!keepSyncTime) {
                this.syncTime = SystemClock.uptimeMillis();
            }
            Stats.roomStats.set(3, this.syncTime);
            Stats.sessionStats.set(3, this.syncTime);
            // A new tag is made for every request before the scene is built. Only the sync message
            // that answers this request matches it in onShareDocMsg.
            this.extData = String.valueOf(System.currentTimeMillis());
            NetSceneCallback callback = new NetSceneCallback() {
                @Override
                public void onSceneEnd(int errorType, int errorCode, String errorMsg, NetSceneBase scene) {
                    try {
                        // A null scene is passed only by the local failure path below, which
                        // reaches the listener with its own error code.
                        if (scene == null) {
                            if (listener != null) {
                                listener.onStateChanged(errorCode, null, null);
                            }
                        } else {
                            NetSceneShareDoc shareDocScene = (NetSceneShareDoc) scene;
                            // A completion for a room that is no longer current is dropped without
                            // telling the listener.
                            if (!TalkRoomManager.getService().isCurrentRoom(shareDocScene.uuid, shareDocScene.roomId, shareDocScene.roomKey, false)) {
                                Logger2.i("ShareDocService", new Object[]{"sendShareDoc onNetSceneEnd fail isCurrentRoom is not same"});
                                return;
                            }
                            if (errorCode == 0) {
                                // On error code 0 the response is cast to ShareDocResponse, and
                                // its end and state info are handed to the listener.
                                ShareDocResponse response = (ShareDocResponse) shareDocScene.getResponse();
                                if (listener != null) {
                                    listener.onStateChanged(errorCode, response.endInfo, response.stateInfo);
                                }
                                Logger2.d("ShareDocService", new Object[]{"sendShareDoc succ errorCode: ", Integer.valueOf(errorCode), shareDocScene.uuid, Integer.valueOf(shareDocScene.roomId), Long.valueOf(shareDocScene.roomKey)});
                            } else {
                                Logger2.i("ShareDocService", new Object[]{"sendShareDoc onNetSceneEnd fail errorCode is ", Integer.valueOf(errorCode)});
                                if (listener != null) {
                                    listener.onStateChanged(errorCode, null, null);
                                }
                            }
                        }
                    } catch (Throwable error) {
                        // Any failure inside this handler, including a failed cast, still reaches
                        // the listener with the original error code and null info.
                        Logger2.i("ShareDocService", new Object[]{"sendShareDoc fail onNetSceneEnd: ", error});
                        if (listener != null) {
                            listener.onStateChanged(errorCode, null, null);
                        }
                    }
                }
            };
            NetSceneShareDoc shareScene;
            try {
                // The ext data tag travels with the request as UTF-8 bytes. Any throwable from
                // building the scene, including the encoding call, is caught below.
                shareScene = new NetSceneShareDoc(openGroupId, groupId, roomId, roomKey, roundId, this.syncTime, this.extData.getBytes("UTF-8"), fileItem);
            } catch (Throwable initError) {
                // Collect whatever file details can still be read for the log
                String fileId = "";
                int fileType = 0;
                String fileName = "";
                byte[] fileKey = null;
                try {
                    // Each getter may itself throw. The inner catch keeps whatever values were
                    // read before the failure for the log line.
                    fileId = fileItem.getFileId();
                    fileType = fileItem.getFileType();
                    fileName = fileItem.getName();
                    fileKey = fileItem.getFileKey();
                } catch (Throwable ignored) {
                }
                Logger2.i("ShareDocService", new Object[]{"sendShareDoc fail scene init:", openGroupId, groupId, Integer.valueOf(roomId), fileId, Integer.valueOf(fileType), fileName, fileKey, initError});
                shareScene = null;
            }
            if (shareScene == null) {
                Logger2.i("ShareDocService", new Object[]{"sendShareDoc fail null scene, local err:", Integer.valueOf(3), Integer.valueOf(-2)});
                // The callback is called directly with error type 3, code -2 and a null scene.
                // This takes the scene-null branch, so the listener gets onStateChanged(-2, null,
                // null).
                callback.onSceneEnd(3, -2, "sendShareDoc fail null scene", null);
                return false;
            }
            // The scene reports asynchronously through the callback. Here only the synchronous
            // start result is checked.
            int startResult = shareScene.start(callback);
            if (startResult < 0) {
                Logger2.i("ShareDocService", new Object[]{"sendShareDoc fail ret_int is ", Integer.valueOf(startResult)});
                return false;
            }
            Logger2.d("ShareDocService", new Object[]{"sendShareDoc openGroupId: ", openGroupId, " groupId: ", groupId, " roomId: ", Integer.valueOf(roomId), " roomKey: ", Long.valueOf(roomKey), " rountId: ", Integer.valueOf(roundId)});
            return true;
        } catch (Exception e) {
            Logger2.i("ShareDocService", new Object[]{"sendShareDoc fail: ", e});
            return false;
        }
    }
}
