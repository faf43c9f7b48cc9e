package com.tencent.wework.homeschool.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonCallback2;

/** The home-school component: the guide where a teacher sets up the classes they teach. */
public interface IHomeSchool {

    static IHomeSchool get() {
        return MK.service(IHomeSchool.class);
    }

    /** Fetches the school's parties when the guide is to be shown; the callback gets (-1, code). */
    void requestTeacherConfigGuideData(ICommonCallback2 callback);

    /** Opens the guide when its data is there; otherwise the callback gets (-1, 0) at once. */
    void checkAndShowTeacherConfigGuideUI(Context context, ICommonCallback2 callback);

    /** Drops the guide's data and ends a guide that is running (the user signs out). */
    void clear();

    /** Opens the school's address book. */
    void startHomeSchoolAddressBookMainActivity(Activity activity);

    /** The school notices' main screen (an admin's). */
    Intent obtainIntent_HomeSchoolNotificationMainActivity(Activity activity);

    /** The guide to sending school notices (a member who may send them). */
    Intent obtainIntent_HomeSchoolNotificationSendGuideActivity(Activity activity);

    /** Opens the screen that tells a member that they may not send school notices. */
    void startHomeSchoolNotificationSendNoAuthorityActivity(Activity activity);

    /** A new adapter of the home-school window's apps. */
    unnamed.HomeSchoolWindowApplicationItemAdapter initHomeSchoolWindowApplicationItemAdapter(Context context);

    /** Shows these rows in the adapter. */
    void updateDataCommon_HomeSchoolWindowApplicationItemAdapter(unnamed.HomeSchoolWindowApplicationItemAdapter adapter,
            java.util.List<? extends unnamed.BaseListItem> list);
}
