package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.impl.EnterpriseImpl;
import com.tencent.wework.foundation.logic.CalendarService;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.List;

import unnamed.AppointmentDateUtil;
import unnamed.CalendarConfig;
import unnamed.CalendarManager;
import unnamed.CalendarWriteHelper;
import unnamed.SmartCalendarUtils;

/**
 * Writes a new calendar event: its subject (the summary it was opened with), starting at the
 * param's start time, or at the time its summary names (SmartCalendarUtils), for an hour, with the
 * user's default reminder. Saving stores it in the
 * user's calendar and gives back its day (EXTRA_START_DAY); an event without a subject is refused,
 * as CalendarWriteHelper's title check says.
 */
public class CalendarCreateActivity extends Activity {
    public static final String EXTRA_PARAM = EnterpriseImpl.EXTRA_PARAM;
    public static final String EXTRA_START_DAY = "extra_start_day";

    /** The time words are loaded once: each load adds them again. */
    private static boolean timeWordsLoaded;

    private EditText subjectView;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.calendar_create_title);
        CalendarCreateActivity_Params params = (CalendarCreateActivity_Params) getIntent().getSerializableExtra(EXTRA_PARAM);
        CalendarCreateFragment_Params calendarParam = params != null ? params.calendarParam : null;
        startTime = calendarParam != null ? calendarParam.startTime : System.currentTimeMillis();
        if (calendarParam != null && !TextUtils.isEmpty(calendarParam.summary)) {
            if (!timeWordsLoaded) {
                SmartCalendarUtils.loadFromHardCode(false);
                timeWordsLoaded = true;
            }
            List<Pair<SmartCalendarUtils.ParseResult, SmartCalendarUtils.ParseResult>> times = SmartCalendarUtils.parse(startTime, calendarParam.summary);
            if (!times.isEmpty() && times.get(0).first.timeMillis > 0) {
                startTime = times.get(0).first.timeMillis;
            }
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        subjectView = new EditText(this);
        subjectView.setId(R.id.calendar_create_subject);
        subjectView.setHint(R.string.calendar_create_subject_hint);
        if (calendarParam != null && calendarParam.summary != null) {
            subjectView.setText(calendarParam.summary);
        }
        TextView timeView = new TextView(this);
        timeView.setText(AppointmentDateUtil.instance.formatAppointmentRange(startTime, startTime + 3600000L));
        Button saveView = new Button(this);
        saveView.setId(R.id.calendar_create_save);
        saveView.setText(R.string.calendar_create_save);
        saveView.setOnClickListener(v -> save());
        content.addView(subjectView);
        content.addView(timeView);
        content.addView(saveView);
        setContentView(content);
    }

    private void save() {
        String subject = subjectView.getText().toString().trim();
        if (CalendarWriteHelper.getInstance().validateTitle(subject) == -1) {
            Toast.makeText(this, R.string.calendar_create_no_subject, Toast.LENGTH_SHORT).show();
            return;
        }
        int remindTime = (int) CalendarConfig.Companion.getGlobalCalendar().reminderTime;
        WwCalendar.CalOccurrence occurrence = CalendarManager.Companion.buildOccurrence(
                startTime, startTime + 3600000L, subject, "", "", 0, remindTime, true);
        CalendarService.getService().updateEvent(MessageNano.toByteArray(occurrence), 2, (code, data) -> {
            if (code == 0) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_START_DAY, (int) AppointmentDateUtil.toDayNumberFromMillis(startTime)));
                finish();
            }
        });
    }
}
