/*
 * Shows a bottom-panel date picker over a caller-supplied root view and forwards its events to two
 * listeners. The picker views are built lazily on the first showDate and kept for later calls.
 * Each showDate resets the picker to the given time's year, month and day. A confirm or cancel
 * from the bottom panel reaches onResult, wheel changes reach onValueChange, and both pass the
 * same date picker instance to the caller.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.tencent.mm.plugin.appbrand.widget.input.AppBrandInputRootFrameLayout;
import com.tencent.mm.plugin.appbrand.widget.picker.AppBrandBottomPickerCompat;
import com.tencent.mm.plugin.appbrand.widget.picker.AppBrandDatePickerCompat;
import com.tencent.mm.plugin.appbrand.widget.picker.AppBrandPickerBottomPanelBase;
import com.tencent.mm.ui.widget.picker.YADatePicker;

public class DatePickerHelper implements NumberPicker.OnValueChangeListener,
        AppBrandPickerBottomPanelBase.OnResultListener<Object> {

    private Activity mActivity;
    private ViewGroup mRootView;
    private AppBrandInputRootFrameLayout inputRootLayout;
    private AppBrandBottomPickerCompat bottomPicker;
    private AppBrandDatePickerCompat datePicker;
    private DatePickerResultListener resultListener;
    private DatePickerChangeListener changeListener;
    /**
     * Upper bound handed to the picker only when it is first built.
     */
    private long maxDate = Long.MAX_VALUE;
    /**
     * Read only by ensurePickerCreated, so setDisplayCallback must be called before the first show
     * to take effect.
     */
    private DatePickerDisplayCallback displayCallback;

    public DatePickerHelper(Activity ctx, ViewGroup rootView,
                            DatePickerResultListener rl,
                            DatePickerChangeListener cl) {

        this.mActivity = ctx;
        this.resultListener = rl;
        this.changeListener = cl;
        this.mRootView = rootView;
    }

    private void ensurePickerCreated() {
        // inputRootLayout serves as the built flag, and every picker field is assigned together
        // inside this block.
        if (inputRootLayout == null) {
            bottomPicker = new AppBrandBottomPickerCompat(mActivity);
            datePicker = new AppBrandDatePickerCompat(mActivity);
            datePicker.setMaxDate(maxDate);
            bottomPicker.setPickerImpl(datePicker);
            bottomPicker.setOnResultListener(this);
            datePicker.setOnValueChangedListener(this);
            datePicker.setAppBrandPickerDisplayCallback(displayCallback);
            inputRootLayout = new AppBrandInputRootFrameLayout(mActivity, bottomPicker);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The panel is added to the input root before that root is attached to mRootView at
            // full width and height.
            inputRootLayout.addBottomPanel(bottomPicker, true);
            mRootView.addView(inputRootLayout, params);
        }
    }

    public void setDisplayCallback(DatePickerDisplayCallback callback) {
        this.displayCallback = callback;
    }

    public void show() {
        long ts = System.currentTimeMillis();
        // Equivalent to showDate with the current time in milliseconds.
        showDate(ts);
    }

    public void showDate(long time) {
        ensurePickerCreated();
        int[] ymd = DateFormatter.toYearMonthDay(time);
        datePicker.init(ymd[0], ymd[1], ymd[2]);
        bottomPicker.show();
    }

    public void hide() {
        // Before the first show nothing is built, so this does nothing.
        if (bottomPicker != null) {
            bottomPicker.hide();
        }
    }

    @Override
    public void onResult(boolean isPositive, Object value) {
        if (this.resultListener != null) {
            this.resultListener.onPickResult(isPositive, datePicker);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (this.changeListener != null) {
            this.changeListener.onDateChanged(datePicker);
        }
    }

    public static interface DatePickerDisplayCallback {
        void onPickerShow();
        void onPickerHide();
    }

    public static interface DatePickerResultListener {
        void onPickResult(boolean isPositive, YADatePicker picker);
    }

    public static interface DatePickerChangeListener {
        void onDateChanged(YADatePicker picker);
    }
}
