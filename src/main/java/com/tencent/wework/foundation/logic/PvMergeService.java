package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.VoipProto;

/**
 * Calls and meetings on the server: the meeting appointments of the user, read from the
 * server's "meetingAppoints" section (times in seconds, members by vid), meetings started, their
 * rooms opened and members let in.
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
