package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwCalendar;

import unnamed.StringUtil;
import unnamed.WrapCalOccurrence;

/**
 * One schedule of the all-day strip of the day view: its subject on the schedule's colour. An
 * unreadable schedule (another's busy time) shows no subject.
 */
public class DayScheduleItemView extends TextView {
    public DayScheduleItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
    }

    public void setData(WrapCalOccurrence schedule, int selectedPosition) {
        WwCalendar.CalOccurrence occurrence = schedule.getOccurrence();
        String subject = "";
        if (schedule.isReadable() && occurrence != null && occurrence.event != null) {
            subject = StringUtil.utf8String(occurrence.event.subject);
        }
        setText(subject);
        setBackgroundColor(schedule.getColor());
        setTextColor(Color.WHITE);
    }
}
