package com.tencent.wework.multitalk.controller.meeting.detail;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.VoipConference;

/** The detail of a booked meeting that is over or cancelled. */
public class VoipMeetingOverActivity extends VoipMeetingDetailBaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** The screen of that appointment, which it carries as its bytes. */
        public Intent createIntent(Context context, VoipConference.MeetingAppoint appoint) {
            return new Intent(context, VoipMeetingOverActivity.class).putExtra(EXTRA_APPOINT, MessageNano.toByteArray(appoint));
        }
    }
}
