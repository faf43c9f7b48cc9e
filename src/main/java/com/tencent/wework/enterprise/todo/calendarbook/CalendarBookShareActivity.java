package com.tencent.wework.enterprise.todo.calendarbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import unnamed.StringUtil;

/**
 * The sharing of a calendar book with one member: which calendar (its title and description) the
 * share is about. The mode says how the screen was opened (2: from the book's member list).
 */
public class CalendarBookShareActivity extends Activity {
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_SHARE_INFO = "extra_share_info";
    private static final String EXTRA_CALENDAR = "extra_calendar";

    public static Intent createIntent(Context context, int mode, CalendarCgi.ShareInfo shareInfo, CalendarCgi.CalendarDetail calendarDetail) {
        Intent intent = new Intent(context, CalendarBookShareActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        if (shareInfo != null) {
            intent.putExtra(EXTRA_SHARE_INFO, MessageNano.toByteArray(shareInfo));
        }
        if (calendarDetail != null) {
            intent.putExtra(EXTRA_CALENDAR, MessageNano.toByteArray(calendarDetail));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        TextView describeView = new TextView(this);
        content.addView(titleView);
        content.addView(describeView);
        byte[] calendar = getIntent().getByteArrayExtra(EXTRA_CALENDAR);
        if (calendar != null) {
            try {
                CalendarCgi.CalendarDetail detail = CalendarCgi.CalendarDetail.parseFrom(calendar);
                titleView.setText(StringUtil.utf8String(detail.title));
                describeView.setText(StringUtil.utf8String(detail.describe));
            } catch (InvalidProtocolBufferNanoException e) {
                titleView.setText("");
            }
        }
        setContentView(content);
    }
}
