package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DayDescData;
import unnamed.DayItemData;

/**
 * One cell of the day grid of the calendar page: the day of the month, its lunar text and the
 * number of events of that day. Today and the selected cell are drawn apart.
 */
public class DayItemView extends LinearLayout {
    private final TextView dayText;
    private final TextView lunarText;
    private final TextView eventNumText;
    private boolean today;

    public DayItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        dayText = new TextView(context);
        dayText.setGravity(Gravity.CENTER);
        // The first of a month shows the month's name: it shrinks to one line of the cell.
        dayText.setMaxLines(1);
        dayText.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
        lunarText = new TextView(context);
        lunarText.setGravity(Gravity.CENTER);
        lunarText.setTextSize(10);
        eventNumText = new TextView(context);
        eventNumText.setGravity(Gravity.CENTER);
        eventNumText.setTextSize(10);
        addView(dayText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(lunarText);
        addView(eventNumText);
    }

    public void setData(DayItemData dayItem, boolean isToday) {
        today = isToday;
        DayDescData desc = dayItem.getDayDescData();
        dayText.setText(desc.getDayText());
        lunarText.setText(desc.getLunarDayText());
        dayText.setTextColor(isToday ? Color.rgb(0x1f, 0x6f, 0xd8) : desc.isWeekend() ? Color.GRAY : Color.BLACK);
        refreshBackground();
    }

    public void setEventNum(int num) {
        eventNumText.setText(num > 0 ? String.valueOf(num) : "");
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshBackground();
    }

    private void refreshBackground() {
        if (isSelected()) {
            setBackgroundColor(Color.rgb(0xd6, 0xe6, 0xfa));
        } else {
            setBackgroundColor(today ? Color.rgb(0xf0, 0xf5, 0xfc) : Color.TRANSPARENT);
        }
    }
}
