package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The list of the enterprise's announcements. */
public class AnnouncementListActivity extends Activity {

    public static Intent getAnoucementIntent() {
        return new Intent(unnamed.ResourceUtils.appContext, AnnouncementListActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AnnouncementListActivity.class));
    }
}
