/*
 * Entry point for shared-document actions in the current room. Each sending method reads the
 * group, room id, room key and this user's member id from TalkRoomManager and VideoFrameCache,
 * passes them to ShareDocService, and records a timestamp or counter in Stats.roomStats. In the
 * other direction, ShareDocService calls the dispatch methods, which forward events to the single
 * listener set with setListener. While no listener is set, these events are dropped.
 */
package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomService;

import unnamed.TalkRoomProto.ShareDocEndInfo;
import unnamed.TalkRoomProto.ShareDocOption;
import unnamed.TalkRoomProto.ShareDocPics;
import unnamed.TalkRoomProto.ShareDocShape;
import unnamed.TalkRoomProto.ShareDocStateInfo;

public class ShareDocSession {
    private static volatile ShareDocSession instance = null;
    /**
     * The one registered consumer. Each setListener call replaces it; the dispatch methods and the
     * startShareDoc callback read it at call time.
     */
    private ShareDocListener listener = null;

    public static ShareDocSession getInstance() {
        if (instance == null) {
            synchronized (ShareDocSession.class) {
                if (instance == null) {
                    instance = new ShareDocSession();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a type 1 operation carrying the page index. The value is sent one higher by
     * ShareDocService. Counter 11 is incremented only when the send succeeds.
     */
    public boolean sendPageTurn(int pageIndex) {
        TalkRoomService service = TalkRoomManager.getService();
        if (ShareDocService.getInstance().sendShapeOp(service.getGroupId(), service.getRoomId(), service.getRoomKey(), VideoFrameCache.getInstance().getSelfMemberId(service.getGroupId()), 1, pageIndex, null)) {
            Stats.roomStats.increase(11, 1L);
            return true;
        }
        return false;
    }

    /**
     * Sends a type 3 operation carrying the shape. Counter 10 is incremented only when the send
     * succeeds; a null shape fails in ShareDocService.
     */
    public boolean sendShapeOp(int pageIndex, ShareDocShape shape) {
        TalkRoomService service = TalkRoomManager.getService();
        if (ShareDocService.getInstance().sendShapeOp(service.getGroupId(), service.getRoomId(), service.getRoomKey(), VideoFrameCache.getInstance().getSelfMemberId(service.getGroupId()), 3, pageIndex, shape)) {
            Stats.roomStats.increase(10, 1L);
            return true;
        }
        return false;
    }

    public boolean startShareDoc(MessageFileItem fileItem, boolean keepSyncTime) {
        // Index 7 holds the start time in seconds. ShareDocService.applyState later sees it as
        // positive and resets the stats before recording the new syncTime.
        Stats.roomStats.set(7, System.currentTimeMillis() / 1000L);
        TalkRoomService service = TalkRoomManager.getService();
        // The wrapper passes on only onStateChanged; its other callbacks do nothing. It reads the
        // session listener when the result arrives, so a listener set after this call still
        // receives the outcome.
        return ShareDocService.getInstance().sendShareDoc(service.getOpenGroupId(), service.getGroupId(), service.getRoomId(), service.getRoomKey(), service.getRoundId(), fileItem, new ShareDocListener() {
            @Override
            public void onOpsEnd(ShareDocEndInfo endInfo, ShareDocStateInfo stateInfo, ShareDocPics pics, int opIndex) {
            }

            @Override
            public void onOpsProgress(int uuid, int type, int memberId) {
            }

            @Override
            public void onOpsResult(int uuid, int memberId, int type, String topic, ShareDocPics pics, ShareDocOption[] options) {
            }

            @Override
            public void onOpsSync(int uuid, int memberId, ShareDocOption[] options) {
            }

            @Override
            public void onStateChanged(int errorCode, ShareDocEndInfo endInfo, ShareDocStateInfo stateInfo) {
                if (ShareDocSession.this.listener != null) {
                    ShareDocSession.this.listener.onStateChanged(errorCode, endInfo, stateInfo);
                }
            }
        }, keepSyncTime);
    }

    public boolean sendTopicOp(String topic, ShareDocPics pics) {
        // Stores the time in seconds at index 8, then sends state type 1 with the given topic and
        // pictures.
        Stats.roomStats.set(8, System.currentTimeMillis() / 1000L);
        TalkRoomService service = TalkRoomManager.getService();
        return ShareDocService.getInstance().startOrStopShareDoc(service.getGroupId(), service.getRoomId(), service.getRoomKey(), VideoFrameCache.getInstance().getSelfMemberId(service.getGroupId()), 1, topic, pics);
    }

    public void dispatchEnd(ShareDocEndInfo endInfo, ShareDocStateInfo stateInfo, ShareDocPics pics, int opIndex) {
        // The field is read once, so the null check and the call use the same listener even if
        // setListener runs in between.
        ShareDocListener current = this.listener;
        if (current != null) {
            current.onOpsEnd(endInfo, stateInfo, pics, opIndex);
        }
    }

    /**
     * Routes by state type: 1 and 3 go to onOpsResult with topic, pictures and options, and 2 and
     * 4 go to onOpsProgress. For example, a state of type 2, the type stopShareDoc sends, reaches
     * onOpsProgress. Any other type is dropped.
     */
    public void dispatchOps(int uuid, int memberId, int type, String topic, ShareDocPics pics, ShareDocOption[] options) {
        if (this.listener != null) {
            if ((type != 1) && (type != 3)) {
                if ((type == 2) || (type == 4)) {
                    this.listener.onOpsProgress(uuid, type, memberId);
                }
            } else {
                this.listener.onOpsResult(uuid, memberId, type, topic, pics, options);
            }
        }
    }

    public void dispatchSync(int uuid, int memberId, ShareDocOption[] options) {
        ShareDocListener current = this.listener;
        if (current != null) {
            current.onOpsSync(uuid, memberId, options);
        }
    }

    /**
     * Only clears the ext data tag, so an outstanding reply to an earlier sendShareDoc stops being
     * accepted; the listener is kept.
     */
    public void resetSession() {
        ShareDocService.getInstance().clearExtData();
    }

    public void setListener(ShareDocListener listener) {
        this.listener = listener;
    }

    public boolean stopShareDoc() {
        // Stores the stop time in seconds at index 9. The tag is cleared before sending, so a late
        // sync reply to the start request fails the ext data check. State type 2 is sent with an
        // empty ShareDocPics because startOrStopShareDoc rejects null pictures.
        Stats.roomStats.set(9, System.currentTimeMillis() / 1000L);
        TalkRoomService service = TalkRoomManager.getService();
        ShareDocService.getInstance().clearExtData();
        return ShareDocService.getInstance().startOrStopShareDoc(service.getGroupId(), service.getRoomId(), service.getRoomKey(), VideoFrameCache.getInstance().getSelfMemberId(service.getGroupId()), 2, null, new ShareDocPics());
    }

    /** The shared document for the log: its topic and content. */
    public String describe(String topic, VoipProtos.ShareDocContent content) {
        return "topic: " + topic + " content: " + content;
    }
}
