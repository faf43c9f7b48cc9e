package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.DayDescData;
import unnamed.DayItemData;
import unnamed.ScheduleListAdapter;
import unnamed.ScheduleListener;
import unnamed.WrapCalOccurrence;

/**
 * One day row of the week view: the date on the left, the day's schedules to its right
 * (ScheduleListAdapter). A click on a schedule opens it; a click on the free part of the row asks
 * for a new schedule that day.
 */
public class WeekDayView extends LinearLayout {
    private static final int DATE_WIDTH_DP = 56;

    private final TextView dateText;
    private final ScheduleListAdapter scheduleAdapter = new ScheduleListAdapter();

    public WeekDayView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        addView(dateText, new LayoutParams(dateWidth(), LayoutParams.MATCH_PARENT));
        RecyclerView scheduleList = new RecyclerView(context);
        scheduleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        scheduleList.setAdapter(scheduleAdapter);
        addView(scheduleList, new LayoutParams(getContentWidth(), LayoutParams.MATCH_PARENT));
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static int dateWidth() {
        return (int) (DATE_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Width in pixels that the schedules of a day share: the screen less the date column.
     */
    public static int getContentWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels - dateWidth();
    }

    public void setData(boolean isFirst, ArrayList<WrapCalOccurrence> events, DayItemData dayItem, int selectedIndex, final ScheduleListener listener) {
        DayDescData desc = dayItem.getDayDescData();
        final int dayPos = dayItem.getDayPos();
        dateText.setText(desc.getDayText());
        dateText.setTextColor(desc.isWeekend() ? Color.GRAY : Color.BLACK);
        setBackgroundColor(dayPos == selectedIndex ? Color.rgb(0xf0, 0xf5, 0xfc) : Color.TRANSPARENT);
        scheduleAdapter.setItemClickListener(listener);
        scheduleAdapter.setScheduleList(events != null ? events : new ArrayList<WrapCalOccurrence>(), dayPos);
        scheduleAdapter.notifyDataSetChanged();
    }
}
