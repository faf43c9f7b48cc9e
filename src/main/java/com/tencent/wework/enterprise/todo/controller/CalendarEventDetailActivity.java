package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.CalendarRemindManager;
import unnamed.ResourceUtils;
import unnamed.StringUtil;

/**
 * One calendar event: its subject, time, location and description. It is opened with the event's
 * occurrence, with the schedule id of an enterprise calendar's event (fetched from the server), or
 * with a device calendar event's id and start (looked up in the device calendar).
 */
public class CalendarEventDetailActivity extends Activity {
    private static final String EXTRA_PARAMS = "extra_params";
    private static final String EXTRA_SCHEDULE_ID = "extra_schedule_id";
    private static final String EXTRA_CALENDAR_ID = "extra_calendar_id";
    private static final String EXTRA_REMINDER = "extra_reminder";
    private static final String EXTRA_EVENT_ID = "extra_event_id";
    private static final String EXTRA_START_TIME = "extra_start_time";
    private static final String EXTRA_REMIND_ID = "extra_remind_id";
    private static final String EXTRA_REMIND_OFFSET = "extra_remind_offset";

    private TextView subjectView;
    private TextView timeView;
    private TextView locationView;
    private TextView contentView;

    public static void start(Context context, CalendarEventDetailActivity_Params params) {
        Intent intent = new Intent(context, CalendarEventDetailActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The enterprise calendar's event of scheduleId, in the calendar calId of the user. */
    public static Intent createScheduleIntent(String scheduleId, String calId) {
        Intent intent = new Intent(ResourceUtils.appContext, CalendarEventDetailActivity.class);
        intent.putExtra(EXTRA_SCHEDULE_ID, scheduleId);
        intent.putExtra(EXTRA_CALENDAR_ID, calId);
        return intent;
    }

    /** The device calendar's event eventId, its instance starting at startTime (ms). */
    public static Intent createRemindIntent(long eventId, long startTime, long remindId) {
        Intent intent = new Intent(ResourceUtils.appContext, CalendarEventDetailActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_REMIND_ID, remindId);
        return intent;
    }

    /** The event of a serialized CalReminder, which rang remindOffset seconds from startTime. */
    public static Intent createReminderIntent(byte[] calReminder, long startTime, int remindOffset) {
        Intent intent = new Intent(ResourceUtils.appContext, CalendarEventDetailActivity.class);
        intent.putExtra(EXTRA_REMINDER, calReminder);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_REMIND_OFFSET, remindOffset);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        subjectView = new TextView(this);
        timeView = new TextView(this);
        locationView = new TextView(this);
        contentView = new TextView(this);
        content.addView(subjectView);
        content.addView(timeView);
        content.addView(locationView);
        content.addView(contentView);
        setContentView(content);

        Intent intent = getIntent();
        try {
            CalendarEventDetailActivity_Params params = (CalendarEventDetailActivity_Params) intent.getSerializableExtra(EXTRA_PARAMS);
            if (params != null) {
                show(WwCalendar.CalOccurrence.parseFrom(params.occurrence));
                if (params.title != null) {
                    setTitle(params.title);
                }
            } else if (intent.hasExtra(EXTRA_REMINDER)) {
                show(WwCalendar.CalReminder.parseFrom(intent.getByteArrayExtra(EXTRA_REMINDER)).occurrence);
            } else if (intent.hasExtra(EXTRA_SCHEDULE_ID)) {
                CalendarService.getService().fetchEvent(intent.getStringExtra(EXTRA_SCHEDULE_ID), (code, data) -> {
                    if (code == 0 && data != null) {
                        try {
                            WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
                            occurrence.event = CalendarCgi.ScheduleDetail.parseFrom(data);
                            show(occurrence);
                        } catch (InvalidProtocolBufferNanoException e) {
                            show(null);
                        }
                    } else {
                        show(null);
                    }
                });
            } else if (intent.hasExtra(EXTRA_EVENT_ID)) {
                CalendarRemindManager.loader.loadFirstInRange(intent.getLongExtra(EXTRA_START_TIME, 0L),
                        intent.getLongExtra(EXTRA_EVENT_ID, -1L), (occurrence, begin) -> show(occurrence));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            show(null);
        }
    }

    /** Shows the occurrence; null (an event no longer there) shows nothing. */
    private void show(WwCalendar.CalOccurrence occurrence) {
        if (occurrence == null || occurrence.event == null) {
            subjectView.setText("");
            return;
        }
        CalendarCgi.ScheduleDetail event = occurrence.event;
        subjectView.setText(StringUtil.utf8String(event.subject));
        if (event.idxinfo != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeView.setText(ResourceUtils.getString(R.string.calendar_event_time,
                    format.format(new Date(event.idxinfo.starttime * 1000L)), format.format(new Date(event.idxinfo.endtime * 1000L))));
        }
        locationView.setText(StringUtil.utf8String(event.location));
        contentView.setText(StringUtil.utf8String(event.content));
    }
}
