package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailActivity;
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import unnamed.AppointmentDateUtil;
import unnamed.BaseListAdapter;
import unnamed.CalendarBookDetailRepository;
import unnamed.CalendarBookItem;
import unnamed.CalendarDetailHelper;
import unnamed.CalendarGroupUtil;
import unnamed.CalendarRemindManager;
import unnamed.EmailParticipantAdapter;
import unnamed.ParticipantAdapter;
import unnamed.RemindOffsetHelper;
import unnamed.ScheduleHelper;
import unnamed.ResourceUtils;
import unnamed.StringUtil;

/**
 * One calendar event: its subject, time, location and description, its calendar (which opens the
 * calendar's detail), its participants and mail participants (a group chat with them), and when
 * it reminds. It is opened with the event's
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
    private TextView bookView;
    private TextView remindView;
    private LinearLayout participantList;
    private LinearLayout emailList;
    private Button groupChatView;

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
        bookView = new TextView(this);
        bookView.setId(R.id.calendar_detail_book);
        content.addView(bookView);
        remindView = new TextView(this);
        content.addView(remindView);
        participantList = new LinearLayout(this);
        participantList.setOrientation(LinearLayout.VERTICAL);
        content.addView(participantList);
        emailList = new LinearLayout(this);
        emailList.setOrientation(LinearLayout.VERTICAL);
        content.addView(emailList);
        groupChatView = new Button(this);
        groupChatView.setId(R.id.calendar_detail_group_chat);
        groupChatView.setText(R.string.calendar_detail_group_chat);
        groupChatView.setVisibility(View.GONE);
        content.addView(groupChatView);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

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
                            if (occurrence.event.idxinfo != null) {
                                occurrence.starttime = occurrence.event.idxinfo.starttime;
                            }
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
        subjectView.setTextColor(ScheduleHelper.Companion.getColor(occurrence));
        if (event.idxinfo != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeView.setText(ResourceUtils.getString(R.string.calendar_event_time,
                    format.format(new Date(event.idxinfo.starttime * 1000L)), format.format(new Date(event.idxinfo.endtime * 1000L))));
        }
        locationView.setText(StringUtil.utf8String(event.location));
        contentView.setText(StringUtil.utf8String(event.content));
        showBook(occurrence);
        showReminders(occurrence);

        ParticipantAdapter participants = new ParticipantAdapter(this);
        participants.setAttendees(event.attendees);
        participants.setStartTime(occurrence.starttime);
        participants.setReadOnly(true);
        showRows(participantList, R.string.calendar_detail_participants, participants);
        groupChatView.setVisibility(participants.getCount() > 0 ? View.VISIBLE : View.GONE);
        groupChatView.setOnClickListener(v -> CalendarGroupUtil.companion.resolveAttendees(this, occurrence));
        EmailParticipantAdapter emails = new EmailParticipantAdapter(this);
        if (event.sourceInfo != null && event.sourceInfo.emails != null) {
            emails.setParticipants(new ArrayList<>(Arrays.asList(event.sourceInfo.emails)));
        }
        showRows(emailList, R.string.calendar_detail_mail_participants, emails);
    }

    /**
     * The calendar the event is in (CalendarBookDetailRepository: a mail account's folder, book type
     * 3, from its account; any other from the server), by its title; a click opens its detail.
     */
    private void showBook(WwCalendar.CalOccurrence occurrence) {
        boolean mail = occurrence.calendarBook != null && occurrence.calendarBook.type == CalendarBookItem.bookType.getType();
        CalendarBookDetailFragment.DetailParam param = new CalendarBookDetailFragment.DetailParam(
                mail ? CalendarBookItem.fromTypes.mail() : CalendarBookItem.Companion.getServiceType(),
                StringUtil.utf8String(occurrence.event.sourceId), mail ? StringUtil.utf8String(occurrence.calendarBook.accountId) : null);
        CalendarBookDetailRepository.INSTANCE.fetchDetail(param, book -> {
            if (CalendarDetailHelper.Companion.isValid(book)) {
                bookView.setTextColor(CalendarDetailHelper.Companion.getColor(book));
                CalendarDetailHelper.Companion.getTitle(book, title -> bookView.setText(ResourceUtils.getString(R.string.calendar_detail_book, title)));
                bookView.setOnClickListener(v -> startActivity(CalendarBookDetailActivity.createIntent(this, param)));
            }
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
    }

    /**
     * When the event reminds: an offset before its start, or for an all-day event the reminder
     * slot of its day (RemindOffsetHelper).
     */
    private void showReminders(WwCalendar.CalOccurrence occurrence) {
        CalendarCgi.ScheduleDetail event = occurrence.event;
        if (event.remindertime == null || event.remindertime.length == 0) {
            remindView.setText("");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        boolean allDay = (event.flag & 1L) != 0;
        long start = occurrence.starttime * 1000L;
        StringBuilder text = new StringBuilder(ResourceUtils.getString(R.string.calendar_detail_reminders));
        for (int offset : event.remindertime) {
            long remindAt;
            if (allDay) {
                long dayStart = AppointmentDateUtil.getDayStartMillis((int) AppointmentDateUtil.toDayNumberFromMillis(start));
                remindAt = RemindOffsetHelper.companion.applyRemindOffset(dayStart, offset * 1000L);
            } else {
                remindAt = start + offset * 1000L;
            }
            // 0: an all-day offset that falls in no reminder slot.
            if (remindAt != 0) {
                text.append('\n').append(format.format(new Date(remindAt)));
            }
        }
        remindView.setText(text);
    }

    /** The adapter's rows under a heading; no heading when there are none. */
    private void showRows(LinearLayout list, int heading, BaseListAdapter adapter) {
        list.removeAllViews();
        if (adapter.getCount() == 0) {
            return;
        }
        TextView headingView = new TextView(this);
        headingView.setText(heading);
        list.addView(headingView);
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getView(i, null, list));
        }
    }
}
