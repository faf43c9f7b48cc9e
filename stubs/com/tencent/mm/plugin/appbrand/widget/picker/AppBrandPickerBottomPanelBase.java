// Stands in for com.tencent.mm.plugin.appbrand.widget.picker.AppBrandPickerBottomPanelBase of the
// host messenger's mini-program runtime (not served): a panel at the bottom of the screen that
// holds a picker and answers with OK or cancel.
package com.tencent.mm.plugin.appbrand.widget.picker;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AppBrandPickerBottomPanelBase extends LinearLayout {

    /** Told whether the user confirmed the picker (OK) or not, with the picked value. */
    public interface OnResultListener<T> {
        void onResult(boolean isPositive, T value);
    }

    public AppBrandPickerBottomPanelBase(Context context) {
        super(context);
    }
}
