package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the remind list: the date (only on a section's first row), the time and the content,
 * with a split line under it. A remind that is due shows its time in red.
 */
public class ReminderListItemView extends LinearLayout {
    private final TextView dateView;
    private final TextView timeView;
    private final TextView contentView;
    private final View splitView;

    public ReminderListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        dateView = new TextView(context);
        timeView = new TextView(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        splitView = new View(context);
        splitView.setBackgroundColor(Color.LTGRAY);
        addView(dateView);
        addView(timeView);
        addView(contentView);
        addView(splitView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setData(String date, String time, String content, boolean hasSplit, boolean isDue) {
        dateView.setText(date);
        dateView.setVisibility(date == null ? GONE : VISIBLE);
        timeView.setText(time);
        timeView.setTextColor(isDue ? Color.RED : Color.GRAY);
        contentView.setText(content);
        splitView.setVisibility(hasSplit ? VISIBLE : GONE);
    }

    public void updateContent(String content) {
        contentView.setText(content);
    }
}
