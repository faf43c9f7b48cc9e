package com.tencent.wework.enterprise.attendance.impl;

import android.content.Context;
import android.location.LocationManager;

import com.tencent.map.qywxgeolocation.TencentLocation;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.logic.AttendanceService;
import com.tencent.wework.foundation.model.pb.WwAdminAttendance;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.Message;
import unnamed.ConversationItem2;
import com.tencent.wework.msg.api.LocationDataItem;

import unnamed.Logger2;
import unnamed.ProfileHelper;
import unnamed.ResourceUtils;

/**
 * Attendance: at sign-in it loads the check-in entrance and rules of the user's enterprise and
 * keeps them while the user is signed in; at sign-out it stops and drops them.
 */
public class AttendanceImpl implements IAttendance {
    private static final String TAG = "AttendanceImpl";
    /** The id of the check-in app, the number of its app conversation. */
    private static final long CHECKIN_APP_ID = 10014L;
    private static final String FIRST_GUIDE_KEY = "attendance_first_guide_";
    private static final int WEB_RULE_ENTRANCE = 2;

    private boolean started;
    private int entrance;
    private WwAdminAttendance.CheckinRule[] rules = new WwAdminAttendance.CheckinRule[0];
    private final java.util.ArrayList<LocationDataItem> searchResultList = new java.util.ArrayList<>();

    @Override
    public void onLogin() {
        synchronized (this) {
            started = true;
        }
        WwAdminAttendance.GetAttendOptionReq req = new WwAdminAttendance.GetAttendOptionReq();
        req.operatorid = ProfileHelper.getVid();
        AttendanceService.getService().GetAttendOption(req, new AttendanceService.IGetAttendListCallback() {
            @Override
            public void onResult(int errorCode, int entrance, WwAdminAttendance.CheckinRule[] rules) {
                Logger2.d(TAG, "onLogin GetAttendOption", errorCode, entrance);
                synchronized (AttendanceImpl.this) {
                    if (errorCode != 0 || !started) {
                        return;
                    }
                    AttendanceImpl.this.entrance = entrance;
                    AttendanceImpl.this.rules = rules == null ? new WwAdminAttendance.CheckinRule[0] : rules;
                }
            }
        });
    }

    @Override
    public synchronized void onLogout() {
        started = false;
    }

    @Override
    public synchronized void attendances_onLogout() {
        started = false;
        entrance = 0;
        rules = new WwAdminAttendance.CheckinRule[0];
    }

    @Override
    public LocationDataItem newInstance_LocationListManager(TencentLocation location) {
        return new LocationDataItem(location.getName(), location.getAddress(), location.getLatitude(), location.getLongitude(), 0);
    }

    @Override
    public java.util.ArrayList<LocationDataItem> getSearchResultList() {
        return searchResultList;
    }

    @Override
    public boolean isGPSSettingOpen() {
        LocationManager manager = (LocationManager) ResourceUtils.appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** A shared check-in result is a link to the check-in page. */
    @Override
    public boolean isCheckInResultShareLinkMessage(WwRichmessage.LinkMessage linkMessage) {
        return linkMessage != null && linkMessage.linkUrl != null
                && new String(linkMessage.linkUrl, java.nio.charset.StandardCharsets.UTF_8).contains("checkin");
    }

    /** The check-in app's notices: app content in the conversation of the check-in app. */
    @Override
    public boolean isAttendanceMessage(WwMessage.Message message) {
        return message != null && message.contentType == 10 && message.convType == ConversationItem2.TYPE_APP
                && message.conversationId == CHECKIN_APP_ID;
    }

    @Override
    public boolean isAttendanceMessage(Message message) {
        return message != null && isAttendanceMessage(message.getInfo());
    }

    /** The first guide is the user's, in the enterprise, kept in the preferences. */
    @Override
    public boolean isFirstGuide() {
        return unnamed.ActivationStore.getInstance().getPreferences().getBoolean(FIRST_GUIDE_KEY + ProfileHelper.getVid(), true);
    }

    @Override
    public void setIsFirstGuide(boolean firstGuide) {
        unnamed.ActivationStore.getInstance().getPreferences().setBoolean(FIRST_GUIDE_KEY + ProfileHelper.getVid(), firstGuide);
    }

    /** Entrance 2: the enterprise set its check-in rules on the web admin, not in the app. */
    @Override
    public boolean hasWebRule(int entrance) {
        return entrance == WEB_RULE_ENTRANCE;
    }

    @Override
    public android.content.Intent obtainIntent_AttendanceActivity2(android.content.Context context, com.tencent.wework.enterprise.attendance.api.AttendanceActivity2_Param param) {
        return com.tencent.wework.enterprise.attendance.controller.AttendanceActivity2.obtainIntent(context, param);
    }

    @Override
    public int getAttendanceActivity2_INDEX_SETTING() {
        return com.tencent.wework.enterprise.attendance.controller.AttendanceActivity2.INDEX_SETTING;
    }

    @Override
    public android.content.Intent obtainIntent_AttendanceDeviceDetailActivity(android.content.Context context, unnamed.AttendanceDeviceParam param) {
        return com.tencent.wework.enterprise.attendance.controller.AttendanceDeviceDetailActivity.obtainIntent(context, param);
    }

    @Override
    public android.content.Intent obtainIntent_AttendanceDemoStatisticsActivity(android.app.Activity activity) {
        return com.tencent.wework.enterprise.attendance.controller.AttendanceDemoStatisticsActivity.obtainIntent(activity);
    }

    @Override
    public String getTempFilePath() {
        return com.tencent.wework.common.utils.FileUtil.getCachePath("attendance_temp");
    }
}
