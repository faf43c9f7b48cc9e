package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwAdminAttendance;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attendance (check-in): the enterprise's check-in rules and who manages them. The server keeps
 * them in its "attendance" object: {"entrance": the kind of check-in entrance, "rules": [one
 * object a rule: its name], "reporterVids": [members who receive the reports], "devices": [the
 * check-in devices: deviceId, name]}.
 */
public class AttendanceService {
    private static final AttendanceService INSTANCE = new AttendanceService();

    public interface IGetAttendListCallback {
        void onResult(int errorCode, int entrance, WwAdminAttendance.CheckinRule[] rules);
    }

    /** The current member's part in attendance management. */
    public static class ManageInfo {
        public boolean isBeingReporter;
    }

    public static AttendanceService getService() {
        return INSTANCE;
    }

    /** The current member's part, or null when the enterprise has no attendance set up. */
    public static ManageInfo getManageInfo() {
        JSONObject data = EnterpriseServer.get().data();
        JSONObject attendance = data.optJSONObject("attendance");
        if (attendance == null) {
            return null;
        }
        long selfVid = data.optLong("selfVid", -1);
        ManageInfo info = new ManageInfo();
        JSONArray reporters = attendance.optJSONArray("reporterVids");
        for (int i = 0; reporters != null && i < reporters.length(); i++) {
            if (reporters.optLong(i, -2) == selfVid) {
                info.isBeingReporter = true;
            }
        }
        return info;
    }

    /** The check-in entrance and rules; none when the enterprise has no attendance set up. */
    public void GetAttendOption(WwAdminAttendance.GetAttendOptionReq req, IGetAttendListCallback callback) {
        JSONObject attendance = EnterpriseServer.get().data().optJSONObject("attendance");
        if (attendance == null) {
            callback.onResult(0, 0, new WwAdminAttendance.CheckinRule[0]);
            return;
        }
        JSONArray rules = attendance.optJSONArray("rules");
        WwAdminAttendance.CheckinRule[] result =
                new WwAdminAttendance.CheckinRule[rules == null ? 0 : rules.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new WwAdminAttendance.CheckinRule();
            result[i].name = rules.optJSONObject(i).optString("name").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        callback.onResult(0, attendance.optInt("entrance", 0), result);
    }

    /** The name of the enterprise's check-in device with this id, or null when it has none. */
    public String GetDeviceName(long deviceId) {
        JSONObject attendance = EnterpriseServer.get().data().optJSONObject("attendance");
        JSONArray devices = attendance == null ? null : attendance.optJSONArray("devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            if (devices.optJSONObject(i).optLong("deviceId") == deviceId) {
                return devices.optJSONObject(i).optString("name");
            }
        }
        return null;
    }
}
