package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.IPVMergeSdkAddMemberCallBack;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver;
import com.tencent.wework.foundation.callback.IPVMergeSdkNativeCallBack;
import com.tencent.wework.standin.CallServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.VoipProto;

/**
 * Calls and meetings on the server: the meeting appointments of the user, read from the
 * server's "meetingAppoints" section (times in seconds, members by vid), meetings started, their
 * rooms opened and members let in; the call rooms created and joined, and meeting controls, through
 * the server's call area.
 */
public class PvMergeService {

    static final String SECTION = "meetingAppoints";
    /** The code of a request for an appointment the server does not know. */
    static final int NOT_FOUND = 1;
    /** An appointment's status while its meeting goes on. */
    static final int STATUS_IN_PROGRESS = 1;
    /** The invite type of a create message that opens a meeting's room. */
    static final int MEETING_INVITE_TYPE = 7;

    private static final PvMergeService instance = new PvMergeService();

    public static PvMergeService getInstance() {
        return instance;
    }

    /** The appointment with this id, as a StartMeetingAppointRsp. */
    public void getMeetingAppointInfo(long meetingId, int providerType, ICommonPbDataCallback callback) {
        JSONObject item = EnterpriseServer.get().find(SECTION, "meetingId", meetingId);
        if (callback == null) {
            return;
        }
        if (item == null || item.optInt("providerType") != providerType) {
            callback.onResult(NOT_FOUND, "no such meeting", null);
            return;
        }
        VoipConference.StartMeetingAppointRsp rsp = new VoipConference.StartMeetingAppointRsp();
        rsp.appoint = toAppoint(item);
        callback.onResult(0, "", MessageNano.toByteArray(rsp));
    }

    /**
     * Starts a meeting now: the appointment the app sends is kept as the user's, with a new id,
     * the provider that tencentMeeting picks (2, else 1) and the meeting going on, and comes back
     * as a StartMeetingAppointRsp.
     */
    public void startMeetAppoint(boolean tencentMeeting, VoipConference.MeetingAppoint appoint, ICommonPbDataCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        JSONObject item = new JSONObject();
        try {
            item.put("meetingId", server.nextId());
            item.put("creator", server.data().optLong("selfVid"));
            item.put("theme", new String(appoint.theme, StandardCharsets.UTF_8));
            item.put("beginTime", appoint.beginTime);
            item.put("endTime", appoint.endTime);
            item.put("providerType", tencentMeeting ? 2 : 1);
            item.put("meetingType", appoint.meetingType);
            item.put("status", STATUS_IN_PROGRESS);
            JSONArray vids = new JSONArray();
            for (VoipConference.MeetingMember member : appoint.members) {
                vids.put(member.memberVid);
            }
            item.put("members", vids);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.list(SECTION).put(item);
        if (callback != null) {
            VoipConference.StartMeetingAppointRsp rsp = new VoipConference.StartMeetingAppointRsp();
            rsp.appoint = toAppoint(item);
            callback.onResult(0, "", MessageNano.toByteArray(rsp));
        }
    }

    /**
     * Opens the room of the appointment's meeting, which then goes on: a CreateVoipMeetingRsp
     * whose voipBuffer is the room's create message.
     */
    public void createVoipMeeting(long meetingId, int providerType, ICommonPbDataCallback callback) {
        JSONObject item = findAppoint(meetingId, providerType, callback);
        if (item == null) {
            return;
        }
        setStatus(item, STATUS_IN_PROGRESS);
        VoipConference.CreateVoipMeetingRsp rsp = new VoipConference.CreateVoipMeetingRsp();
        rsp.voipBuffer = MessageNano.toByteArray(createMsgOf(item));
        if (callback != null) {
            callback.onResult(0, "", MessageNano.toByteArray(rsp));
        }
    }

    /**
     * Lets the user of vid into the appointment's meeting, as one of its members from then on: a
     * VoipMeetingAddMemberRsp whose voipBuffer is the room's create message.
     */
    public void enterVoipMeeting(long vid, long meetingId, int providerType, ICommonPbDataCallback callback) {
        JSONObject item = findAppoint(meetingId, providerType, callback);
        if (item == null) {
            return;
        }
        JSONArray vids = item.optJSONArray("members");
        if (vids == null) {
            vids = new JSONArray();
            try {
                item.put("members", vids);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean member = false;
        for (int i = 0; i < vids.length(); i++) {
            member |= vids.optLong(i) == vid;
        }
        if (!member) {
            vids.put(vid);
        }
        WwPvmerge.VoipMeetingAddMemberRsp rsp = new WwPvmerge.VoipMeetingAddMemberRsp();
        rsp.voipBuffer = MessageNano.toByteArray(createMsgOf(item));
        if (callback != null) {
            callback.onResult(0, "", MessageNano.toByteArray(rsp));
        }
    }

    /** The appointment of that id and provider; else the callback hears NOT_FOUND and null comes back. */
    private static JSONObject findAppoint(long meetingId, int providerType, ICommonPbDataCallback callback) {
        JSONObject item = EnterpriseServer.get().find(SECTION, "meetingId", meetingId);
        if (item == null || item.optInt("providerType") != providerType) {
            if (callback != null) {
                callback.onResult(NOT_FOUND, "no such meeting", null);
            }
            return null;
        }
        return item;
    }

    private static void setStatus(JSONObject item, int status) {
        try {
            item.put("status", status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The create message of the meeting's room: its group is the meeting's, its inviter the creator. */
    private static WwPvmerge.PVMergeCreateMsg createMsgOf(JSONObject item) {
        VoipProto.MessageBuffer buffer = new VoipProto.MessageBuffer();
        buffer.groupId = "meeting_" + item.optLong("meetingId");
        buffer.roomid = (int) item.optLong("meetingId");
        buffer.inviterId = item.optLong("creator");
        WwPvmerge.PVMergeCreateMsg createMsg = new WwPvmerge.PVMergeCreateMsg();
        createMsg.buff = MessageNano.toByteArray(buffer);
        createMsg.invitetype = MEETING_INVITE_TYPE;
        createMsg.createvid = item.optLong("creator");
        return createMsg;
    }

    /** All appointments the user made or is a member of, earliest first. */
    public void getMeetingAppointList(VoipConference.GetMeetingAppointListReq req, ICommonResultDataCallback callback) {
        if (callback != null) {
            callback.onResult(0, MessageNano.toByteArray(listOfUser(false)));
        }
    }

    /** The appointments of the main page: with notOver, only those that have not ended yet. */
    public void fetchMeetingAppoingMainPageList(boolean notOver, ICommonResultDataCallback callback) {
        if (callback != null) {
            callback.onResult(0, MessageNano.toByteArray(listOfUser(notOver)));
        }
    }

    private final List<IPVMergeServiceObserver> observers = new CopyOnWriteArrayList<>();

    /** Hears a room's activity, of a conversation, asked for asynchronously. */
    public static class PVMergeGetConvPvActiveRoomInfoCallbackAdapter {
        public void onGetConvPvActiveRoomInfoResult(long conversationId, WwPvmerge.PVMergeCreateMsg pvMergeCreateMsg) {
        }
    }

    public void addPvMergeServiceObserver(IPVMergeServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Creates the call room of the members (of the first member's conversation, at most maxMember)
     * on the engine's room; the callback hears the members that were not added.
     */
    public void createPVMergeRoom(WwPvmerge.PVMergeMemberList memberList, int maxMember, int roomType, String engineRoomId,
                                  IPVMergeSdkAddMemberCallBack callback) {
        long convId = memberList.memberList.length > 0 ? memberList.memberList[0].convid : 0L;
        long self = EnterpriseServer.get().data().optLong("selfVid");
        List<Long> failed = CallServer.createRoom(convId, self, engineRoomId, roomType, maxMember, 0L, vids(memberList.memberList));
        answerAdd(memberList.memberList, failed, callback);
    }

    /** Adds the members to the call room on the engine's room; op says how (kept by the engine). */
    public void addPVMergeRoom(WwPvmerge.PVMergeMemberList memberList, int op, String engineRoomId, IPVMergeSdkAddMemberCallBack callback) {
        answerAdd(memberList.memberList, CallServer.addMembers(engineRoomId, 0L, vids(memberList.memberList)), callback);
    }

    /** Adds the members to the meeting's room: a VoipMeetingAddMemberRsp with those not added. */
    public void addVoipMeetingMember(boolean tencentCloud, WwPvmerge.PVMergeMember[] members, long meetingId, ICommonPbDataCallback callback) {
        List<Long> failed = CallServer.addMembers(null, meetingId, vids(members));
        WwPvmerge.VoipMeetingAddMemberRsp rsp = new WwPvmerge.VoipMeetingAddMemberRsp();
        rsp.failMembers = failedOf(members, failed);
        callback.onResult(0, "", MessageNano.toByteArray(rsp));
    }

    /** The create message of the room going on in the conversation, or null when none is. */
    public WwPvmerge.PVMergeCreateMsg getConvPvActiveRoomInfo(long convId) {
        JSONObject room = CallServer.activeRoomOf(convId);
        if (room == null) {
            return null;
        }
        WwPvmerge.PVMergeCreateMsg msg = new WwPvmerge.PVMergeCreateMsg();
        msg.createvid = room.optLong("createVid");
        JSONArray vids = room.optJSONArray("members");
        msg.memlist = new WwPvmerge.PVMergeMember[vids.length()];
        for (int i = 0; i < vids.length(); i++) {
            msg.memlist[i] = new WwPvmerge.PVMergeMember();
            msg.memlist[i].vid = vids.optLong(i);
            msg.memlist[i].convid = convId;
        }
        return msg;
    }

    /** The callback, and the service's observers, hear the room going on in the conversation. */
    public void asyncGetConvPvActiveRoomInfo(long convId, PVMergeGetConvPvActiveRoomInfoCallbackAdapter callback) {
        WwPvmerge.PVMergeCreateMsg msg = getConvPvActiveRoomInfo(convId);
        callback.onGetConvPvActiveRoomInfoResult(convId, msg);
        for (IPVMergeServiceObserver observer : observers) {
            observer.onAyncGetConvPvActiveRoomInfoCallback(convId, msg == null ? null : MessageNano.toByteArray(msg), "");
        }
    }

    /** The meeting bar of the conversation: the create message of its room going on, if any. */
    public void checkVoipBarInConversation(VoipConference.VoipMeetingBarCheckReq req, ICommonPbDataCallback callback) {
        VoipConference.VoipMeetingBarCheckResp resp = new VoipConference.VoipMeetingBarCheckResp();
        WwPvmerge.PVMergeCreateMsg msg = getConvPvActiveRoomInfo(req.convid);
        if (msg != null) {
            resp.voipBuffer = MessageNano.toByteArray(msg);
            resp.meetingid = CallServer.activeRoomOf(req.convid).optLong("meetingId");
        }
        callback.onResult(0, "", MessageNano.toByteArray(resp));
    }

    /**
     * Asks for a meeting control: the presenter's (identity 1) is done at once (result type 1); a
     * member's waits for the presenter (result type 0).
     */
    public void applyMeetingControl(boolean tencentCloud, VoipConference.PVControlReq req, ICommonPbDataCallback callback) {
        CallServer.control(new String(req.groupid, StandardCharsets.UTF_8), "apply", req.controlType, req.controlVids, req.identity, req.presenterVid);
        VoipConference.PVControlResp resp = new VoipConference.PVControlResp();
        resp.controlType = req.controlType;
        resp.resultType = req.identity == 1 ? 1 : 0;
        callback.onResult(0, "", MessageNano.toByteArray(resp));
    }

    /** Acknowledges a meeting control. */
    public void meetingControlAck(boolean tencentCloud, VoipConference.PVControlAckReq req, CommonResultCallBack callback) {
        CallServer.control(new String(req.groupid, StandardCharsets.UTF_8), "ack", req.controlType, null, 0, 0L);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    private static List<Long> vids(WwPvmerge.PVMergeMember[] members) {
        List<Long> vids = new ArrayList<>();
        for (WwPvmerge.PVMergeMember member : members) {
            vids.add(member.vid);
        }
        return vids;
    }

    /** The members not added, each with its fail reason (1: not added to the room). */
    private static WwPvmerge.PVMergeMember[] failedOf(WwPvmerge.PVMergeMember[] members, List<Long> failed) {
        List<WwPvmerge.PVMergeMember> list = new ArrayList<>();
        for (WwPvmerge.PVMergeMember member : members) {
            if (failed.contains(member.vid)) {
                WwPvmerge.PVMergeMember copy = new WwPvmerge.PVMergeMember();
                copy.vid = member.vid;
                copy.convid = member.convid;
                copy.failreason = 1;
                list.add(copy);
            }
        }
        return list.toArray(new WwPvmerge.PVMergeMember[0]);
    }

    /** The callback hears success when every member was added, and the members that were not. */
    private static void answerAdd(WwPvmerge.PVMergeMember[] members, List<Long> failed, IPVMergeSdkAddMemberCallBack callback) {
        WwPvmerge.PVMergeMemberList list = new WwPvmerge.PVMergeMemberList();
        list.memberList = failedOf(members, failed);
        if (callback != null) {
            callback.onResult(failed.isEmpty(), failed.isEmpty() ? 0 : 1, MessageNano.toByteArray(list));
        }
    }

    private static VoipConference.GetMeetingAppointListRsp listOfUser(boolean notOver) {
        EnterpriseServer server = EnterpriseServer.get();
        long self = server.data().optLong("selfVid");
        long now = System.currentTimeMillis() / 1000;
        List<VoipConference.MeetingAppoint> result = new ArrayList<>();
        JSONArray items = server.list(SECTION);
        for (int i = 0; i < items.length(); i++) {
            VoipConference.MeetingAppoint appoint = toAppoint(items.optJSONObject(i));
            if (notOver && appoint.endTime < now) {
                continue;
            }
            if (appoint.creator == self || hasMember(appoint, self)) {
                result.add(appoint);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(a.beginTime, b.beginTime));
        VoipConference.GetMeetingAppointListRsp rsp = new VoipConference.GetMeetingAppointListRsp();
        rsp.appointList = result.toArray(new VoipConference.MeetingAppoint[0]);
        return rsp;
    }

    private static boolean hasMember(VoipConference.MeetingAppoint appoint, long vid) {
        for (VoipConference.MeetingMember member : appoint.members) {
            if (member.memberVid == vid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the media SDK's auth code of appId: the SDK's licence, which no licence server here
     * grants, so it is refused (-1, no code).
     */
    public void ReqSdkAuthCode(String appId, IPVMergeSdkNativeCallBack callback) {
        callback.onResult(false, -1, null);
    }

    private static VoipConference.MeetingAppoint toAppoint(JSONObject item) {
        VoipConference.MeetingAppoint appoint = new VoipConference.MeetingAppoint();
        appoint.meetingId = item.optLong("meetingId");
        appoint.creator = item.optLong("creator");
        appoint.theme = item.optString("theme").getBytes(StandardCharsets.UTF_8);
        appoint.beginTime = item.optLong("beginTime");
        appoint.endTime = item.optLong("endTime");
        appoint.providerType = item.optInt("providerType");
        appoint.meetingType = item.optInt("meetingType");
        appoint.status = item.optInt("status");
        JSONArray vids = item.optJSONArray("members");
        int count = vids == null ? 0 : vids.length();
        appoint.members = new VoipConference.MeetingMember[count];
        for (int i = 0; i < count; i++) {
            appoint.members[i] = new VoipConference.MeetingMember();
            appoint.members[i].memberVid = vids.optLong(i);
        }
        return appoint;
    }
}
