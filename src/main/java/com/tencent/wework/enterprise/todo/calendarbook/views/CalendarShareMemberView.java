package com.tencent.wework.enterprise.todo.calendarbook.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.CalendarShareUser;

/**
 * One member a calendar is shared with: the index letter heading its group (when it starts one),
 * then the member's photo, name and job.
 */
public class CalendarShareMemberView extends LinearLayout {
    private final TextView indexView;
    private final PhotoImageView photoView;
    private final TextView nameView;
    private final TextView jobView;

    public CalendarShareMemberView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        indexView = new TextView(context);
        indexView.setTextColor(Color.GRAY);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        photoView = new PhotoImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        jobView = new TextView(context);
        jobView.setTextColor(Color.GRAY);
        texts.addView(nameView);
        texts.addView(jobView);
        int photoSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        row.addView(photoView, new LayoutParams(photoSize, photoSize));
        row.addView(texts);
        addView(indexView);
        addView(row);
    }

    public void setData(CalendarShareUser member) {
        String index = member.getIndexTitle();
        indexView.setText(index);
        indexView.setVisibility(index == null || index.length() == 0 ? GONE : VISIBLE);
        photoView.setContact(member.getPhotoUrl());
        nameView.setText(member.getUserName());
        jobView.setText(member.getJob());
        jobView.setVisibility(member.getJob().length() == 0 ? GONE : VISIBLE);
    }
}
