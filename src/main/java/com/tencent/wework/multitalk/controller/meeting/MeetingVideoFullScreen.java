package com.tencent.wework.multitalk.controller.meeting;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** A meeting member's video shown on the whole screen; it is opened with the member's vid. */
public class MeetingVideoFullScreen extends SuperActivity {

    static final String EXTRA_VID = "extra_vid";

    /** Opens the video of the member of that vid on the whole screen. */
    public static void open(Activity activity, long vid) {
        activity.startActivity(new Intent(activity, MeetingVideoFullScreen.class).putExtra(EXTRA_VID, vid));
    }
}
