// Stands in for com.tencent.mm.plugin.appbrand.widget.picker.AppBrandDatePickerCompat of the host
// messenger's mini-program runtime (not served): the date picker of a bottom picker panel, which
// tells a display callback when its panel shows and hides.
package com.tencent.mm.plugin.appbrand.widget.picker;

import android.content.Context;

import com.tencent.mm.ui.widget.picker.YADatePicker;

import unnamed.DatePickerHelper;

public class AppBrandDatePickerCompat extends YADatePicker {
    DatePickerHelper.DatePickerDisplayCallback displayCallback;

    public AppBrandDatePickerCompat(Context context) {
        super(context);
    }

    public void setAppBrandPickerDisplayCallback(DatePickerHelper.DatePickerDisplayCallback callback) {
        displayCallback = callback;
    }
}
