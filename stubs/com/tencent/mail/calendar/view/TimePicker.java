// Stands in for the mail SDK's calendar time picker (com.tencent.mail.calendar.view.TimePicker):
// an hour wheel and a minute wheel whose minutes step by a span, reporting each change.
package com.tencent.mail.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePicker extends LinearLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker picker, int hour, int minute);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private int minuteSpan = 1;
    private OnTimeChangedListener listener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = new NumberPicker(context);
        addView(hourPicker);
        addView(minutePicker);
        applyMinuteSpan();
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onTimeChanged(TimePicker.this, getCurrentHour(), getCurrentMinute());
                }
            }
        };
        hourPicker.setOnValueChangedListener(change);
        minutePicker.setOnValueChangedListener(change);
    }

    private void applyMinuteSpan() {
        int count = 60 / minuteSpan;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.format("%02d", i * minuteSpan);
        }
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(count - 1);
        minutePicker.setDisplayedValues(labels);
    }

    /**
     * Minutes step by this span (5 gives 00, 05, ... 55); the current minute moves down onto it.
     */
    public void setMinuteSpan(int span) {
        int minute = getCurrentMinute();
        minuteSpan = span;
        applyMinuteSpan();
        setCurrentMinute(minute);
    }

    public void setCurrentHour(int hour) {
        hourPicker.setValue(hour);
    }

    public void setCurrentMinute(int minute) {
        minutePicker.setValue(minute / minuteSpan);
    }

    private int getCurrentHour() {
        return hourPicker.getValue();
    }

    private int getCurrentMinute() {
        return minutePicker.getValue() * minuteSpan;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }
}
