package com.tencent.wework.enterprise.attendance.api;

import com.tencent.map.qywxgeolocation.TencentLocation;
import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.msg.api.LocationDataItem;

/** Attendance (checking in and out at work): told when the user signs in and out. */
public interface IAttendance extends IApi {

    static IAttendance get() {
        return MK.service(IAttendance.class);
    }

    /** A user signed in: attendance starts for the user's enterprise. */
    void onLogin();

    /** The user signs out: attendance stops. */
    void onLogout();

    /** The user has signed out: the attendance records kept for the user are dropped. */
    void attendances_onLogout();

    /** The place of a location fix, as the location list shows it. */
    LocationDataItem newInstance_LocationListManager(TencentLocation location);

    /** The places a location search found, as the search list shows them (the list itself). */
    java.util.ArrayList<LocationDataItem> getSearchResultList();

    /** Whether the user has allowed the app to use the device's location. */
    boolean isGPSSettingOpen();

    /** Whether the message comes from attendance (the check-in app's notices). */
    boolean isAttendanceMessage(WwMessage.Message message);

    boolean isAttendanceMessage(Message message);

    /** Whether the link shares a check-in result. */
    boolean isCheckInResultShareLinkMessage(WwRichmessage.LinkMessage linkMessage);

    /** Whether the user has not yet gone through the attendance's first guide (an admin's demo). */
    boolean isFirstGuide();

    void setIsFirstGuide(boolean firstGuide);

    /** Whether the check-in entrance (as GetAttendOption tells it) keeps its rules on the web. */
    boolean hasWebRule(int entrance);

    android.content.Intent obtainIntent_AttendanceActivity2(android.content.Context context, AttendanceActivity2_Param param);

    /** The attendance page's settings tab (AttendanceActivity2_Param.tabIndex). */
    int getAttendanceActivity2_INDEX_SETTING();

    /** The page of one attendance device (the check-in machine that param names). */
    android.content.Intent obtainIntent_AttendanceDeviceDetailActivity(android.content.Context context, unnamed.AttendanceDeviceParam param);

    android.content.Intent obtainIntent_AttendanceDemoStatisticsActivity(android.app.Activity activity);

    /** The tab of the attendance page that checks in. */
    default int getAttendanceActivity2_INDEX_MAIN() {
        return 0;
    }

    /** The page that checks the device's location for attendance. */
    default android.content.Intent obtainIntent_AttendanceLocationToolActivity(android.content.Context context) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.enterprise.attendance.controller.AttendanceLocationToolActivity");
    }

    /** The page of the Wi-Fi the device is on, for attendance, as the params say. */
    default android.content.Intent obtainIntent_AttendanceWifiInfoActivity(android.content.Context context, unnamed.AttendanceWifiParams params) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.enterprise.attendance.controller.AttendanceWifiInfoActivity").putExtra("extra_param", params);
    }

    /** The folder of the attendance's temporary files (photos taken to clock in). */
    String getTempFilePath();
}
