// Stands in for com.tencent.mm.ui.widget.picker.YADatePicker of the host messenger's UI library (not
// served): a date picker of year, month (0-based) and day that tells a listener of each change.
package com.tencent.mm.ui.widget.picker;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.NumberPicker;

public class YADatePicker extends DatePicker {
    private NumberPicker.OnValueChangeListener valueListener;

    public YADatePicker(Context context) {
        super(context);
    }

    public void init(int year, int month, int day) {
        init(year, month, day, (view, y, m, d) -> {
            if (valueListener != null) {
                valueListener.onValueChange(null, 0, 0);
            }
        });
    }

    public void setOnValueChangedListener(NumberPicker.OnValueChangeListener listener) {
        valueListener = listener;
    }
}
