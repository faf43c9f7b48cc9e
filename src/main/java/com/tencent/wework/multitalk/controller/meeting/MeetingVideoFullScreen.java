package com.tencent.wework.multitalk.controller.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

/** A meeting member's video shown on the whole screen; it is opened with the member's vid. */
public class MeetingVideoFullScreen extends SuperActivity {

    static final String EXTRA_VID = "extra_vid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long vid = getIntent().getLongExtra(EXTRA_VID, 0L);
        unnamed.MemberData member = unnamed.DeviceCapability.getActiveSession().getMember(vid);
        String name = member != null ? member.getDisplayName() : String.valueOf(vid);
        setTitle(name);
        // The member's video, on the whole screen.
        com.tencent.xcast.GLSingleVideoView video = new com.tencent.xcast.GLSingleVideoView(this);
        video.setViewId(String.valueOf(vid));
        video.setContentDescription(name);
        setContentView(video);
    }

    /** Opens the video of the member of that vid on the whole screen. */
    public static void open(Activity activity, long vid) {
        activity.startActivity(new Intent(activity, MeetingVideoFullScreen.class).putExtra(EXTRA_VID, vid));
    }
}
