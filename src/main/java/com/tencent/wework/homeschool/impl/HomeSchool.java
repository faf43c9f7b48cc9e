package com.tencent.wework.homeschool.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.homeschool.api.IHomeSchool;

import unnamed.ResourceUtils;
import unnamed.TeacherConfigGuide;

/** The home-school component; the teacher guide is TeacherConfigGuide's. */
public class HomeSchool implements IHomeSchool {

    private static final String ADDRESS_BOOK_MAIN_ACTIVITY = "com.tencent.wework.homeschool.controller.HomeSchoolAddressBookMainActivity";
    private static final String NOTIFICATION_MAIN_ACTIVITY = "com.tencent.wework.homeschool.controller.HomeSchoolNotificationMainActivity";
    private static final String NOTIFICATION_SEND_GUIDE_ACTIVITY = "com.tencent.wework.homeschool.controller.HomeSchoolNotificationSendGuideActivity";
    private static final String NOTIFICATION_SEND_NO_AUTHORITY_ACTIVITY = "com.tencent.wework.homeschool.controller.HomeSchoolNotificationSendNoAuthorityActivity";

    @Override
    public void requestTeacherConfigGuideData(ICommonCallback2 callback) {
        TeacherConfigGuide.instance.requestTeacherConfigGuideData(callback);
    }

    @Override
    public void checkAndShowTeacherConfigGuideUI(Context context, ICommonCallback2 callback) {
        TeacherConfigGuide.instance.checkAndShowTeacherConfigGuideUI(context, callback);
    }

    /** Signing out ends the guide as a cancel does: its data goes and a waiting callback gets (-1, 0). */
    @Override
    public void clear() {
        TeacherConfigGuide.instance.notifyGuideCancelled();
    }

    @Override
    public void startHomeSchoolAddressBookMainActivity(Activity activity) {
        ResourceUtils.startActivity(activity, screen(activity, ADDRESS_BOOK_MAIN_ACTIVITY));
    }

    @Override
    public Intent obtainIntent_HomeSchoolNotificationMainActivity(Activity activity) {
        return screen(activity, NOTIFICATION_MAIN_ACTIVITY);
    }

    @Override
    public Intent obtainIntent_HomeSchoolNotificationSendGuideActivity(Activity activity) {
        return screen(activity, NOTIFICATION_SEND_GUIDE_ACTIVITY);
    }

    @Override
    public void startHomeSchoolNotificationSendNoAuthorityActivity(Activity activity) {
        ResourceUtils.startActivity(activity, screen(activity, NOTIFICATION_SEND_NO_AUTHORITY_ACTIVITY));
    }

    @Override
    public unnamed.HomeSchoolWindowApplicationItemAdapter initHomeSchoolWindowApplicationItemAdapter(Context context) {
        return new unnamed.HomeSchoolWindowApplicationItemAdapter(context);
    }

    @Override
    public void updateDataCommon_HomeSchoolWindowApplicationItemAdapter(unnamed.HomeSchoolWindowApplicationItemAdapter adapter,
            java.util.List<? extends unnamed.BaseListItem> list) {
        adapter.updateData(list);
    }

    private static Intent screen(Activity activity, String className) {
        return new Intent().setClassName(activity != null ? activity : ResourceUtils.appContext, className);
    }
}
