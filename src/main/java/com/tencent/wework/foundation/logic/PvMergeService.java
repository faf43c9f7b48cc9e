package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calls and meetings on the server: the meeting appointments of the user, read from the
 * server's "meetingAppoints" section (times in seconds, members by vid).
 */
public class PvMergeService {

    static final String SECTION = "meetingAppoints";
    /** The code of a request for an appointment the server does not know. */
    static final int NOT_FOUND = 1;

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
