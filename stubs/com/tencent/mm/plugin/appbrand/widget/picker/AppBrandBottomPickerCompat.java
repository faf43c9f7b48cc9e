// Stands in for com.tencent.mm.plugin.appbrand.widget.picker.AppBrandBottomPickerCompat of the host
// messenger's mini-program runtime (not served): the bottom panel of a date picker, with cancel and
// OK buttons above the picker; either button answers the listener and hides the panel.
package com.tencent.mm.plugin.appbrand.widget.picker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AppBrandBottomPickerCompat extends AppBrandPickerBottomPanelBase {
    private AppBrandDatePickerCompat picker;
    private OnResultListener<Object> listener;

    public AppBrandBottomPickerCompat(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> answer(false));
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> answer(true));
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons);
    }

    private void answer(boolean isPositive) {
        if (listener != null) {
            listener.onResult(isPositive, null);
        }
        hide();
    }

    public void setPickerImpl(AppBrandDatePickerCompat picker) {
        this.picker = picker;
        addView(picker);
    }

    public void setOnResultListener(OnResultListener<Object> listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        if (picker != null && picker.displayCallback != null) {
            picker.displayCallback.onPickerShow();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        if (picker != null && picker.displayCallback != null) {
            picker.displayCallback.onPickerHide();
        }
    }
}
