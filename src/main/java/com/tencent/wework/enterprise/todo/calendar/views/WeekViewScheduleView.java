package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwCalendar;

import unnamed.StringUtil;
import unnamed.WrapCalOccurrence;

/**
 * One schedule in a day row of the week view: a block of fixed width with the schedule's subject
 * on its colour, on up to three lines that end with an ellipsis when it is longer. An unreadable
 * schedule (another's busy time) shows no subject.
 */
public class WeekViewScheduleView extends TextView {
    private static final int WIDTH_DP = 72;

    public WeekViewScheduleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMaxLines(3);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        int pad = (int) (4 * Resources.getSystem().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setLayoutParams(new ViewGroup.LayoutParams(getViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Width in pixels of one schedule block.
     */
    public static int getViewWidth() {
        return (int) (WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setData(WrapCalOccurrence schedule, int selectedPos) {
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
