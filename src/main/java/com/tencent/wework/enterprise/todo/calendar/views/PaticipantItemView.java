package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.User;

/**
 * One participant of a schedule: a dot coloured by the answer (green accepted, red declined,
 * amber maybe, grey not answered, light grey not in this occurrence), the name, and the
 * department under it.
 */
public class PaticipantItemView extends LinearLayout {
    private final TextView statusDot;
    private final TextView nameText;
    private final TextView departmentText;

    public PaticipantItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        statusDot = new TextView(context);
        statusDot.setText("\u25CF");
        statusDot.setPadding(0, 0, 16, 0);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameText = new TextView(context);
        departmentText = new TextView(context);
        departmentText.setTextColor(Color.GRAY);
        texts.addView(nameText);
        texts.addView(departmentText);
        addView(statusDot);
        addView(texts);
    }

    /** status: 1 accepted, 2 declined, 3 maybe, 4 not in this occurrence, else not answered. */
    public void setData(String headUrl, String name, String department, int status, User user, boolean readOnly, boolean editable) {
        nameText.setText(name);
        departmentText.setText(department);
        switch (status) {
            case 1:
                statusDot.setTextColor(0xFF2E9E4F);
                break;
            case 2:
                statusDot.setTextColor(0xFFD9352B);
                break;
            case 3:
                statusDot.setTextColor(0xFFE0A100);
                break;
            case 4:
                statusDot.setTextColor(0xFFD0D0D0);
                break;
            default:
                statusDot.setTextColor(Color.GRAY);
                break;
        }
    }
}
