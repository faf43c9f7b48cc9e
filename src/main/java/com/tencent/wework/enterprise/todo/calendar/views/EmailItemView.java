package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One mail participant of a schedule: the name, and the address under it.
 */
public class EmailItemView extends LinearLayout {
    private final TextView nameText;
    private final TextView emailText;

    public EmailItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        emailText = new TextView(context);
        emailText.setTextColor(Color.GRAY);
        addView(nameText);
        addView(emailText);
    }

    public void setData(String name, String email) {
        nameText.setText(name);
        emailText.setText(email);
    }
}
