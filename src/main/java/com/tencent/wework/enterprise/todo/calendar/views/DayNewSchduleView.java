package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The trailing row of the all-day strip of the day view: a click on it asks for a new schedule.
 */
public class DayNewSchduleView extends TextView {
    public DayNewSchduleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.rgb(0x1f, 0x6f, 0xd8));
        setText("+ New schedule");
    }
}
