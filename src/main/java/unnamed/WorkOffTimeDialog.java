/*
 * Dialog for picking the work-off time with a TimePicker. The picker is seeded from SettingEngine,
 * and every change is kept in a two-element hour/minute array. A click on view 2131303597 saves
 * that time, turns on the go-home no-disturb mode and reports a statistic. Every registered click,
 * the back key and any touch on the content view close the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mail.calendar.view.TimePicker;
import com.tencent.wework.statistics.SS;

public class WorkOffTimeDialog
        extends Dialog
        implements View.OnClickListener {
    private final Activity activity;
    private TimePicker timePicker;
    /**
     * Index 0 is the hour and index 1 the minute. onCreate fills the array from SettingEngine, the
     * picker updates it, and onClick saves it.
     */
    private int[] workOffTime = new int[2];

    public WorkOffTimeDialog(Activity activity) {
        super(activity, 2131886634);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only this view saves. The other id registered in onCreate, 2131303594, falls through to
        // dismiss() without changing settings.
        if (view.getId() == 2131303597) {
            Logger2.i("RestOffWorkGuideDialog", new Object[]{
                    "onDismiss mWorkOffTimeChanged HH:", Integer.valueOf(this.workOffTime[0]), " MM:", Integer.valueOf(this.workOffTime[1])
            });
            // The saved time is the last picker value, or the loaded value if the picker was never
            // moved.
            SettingEngine.setWorkOffTime(this.workOffTime[0], this.workOffTime[1]);
            SettingEngine.setGoHomeNoDisturbMode(true);
            SS.e(78502137, "open_in_off_work", 1);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131495533);
        // The back key cancels the dialog and returns true so the event is consumed; other keys
        // are left to the default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 4 is the back key
                if (4 == keyCode) {
                    WorkOffTimeDialog.this.cancel();
                    return true;
                }
                return false;
            }
        });
        View contentView = findViewById(2131303211);
        if (contentView != null) {
            // Any touch on the content view cancels the dialog. Returning false leaves the event
            // unconsumed.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View touchedView, MotionEvent event) {
                    WorkOffTimeDialog.this.cancel();
                    return false;
                }
            });
            VideoSurfaceUtils.clearBackground(contentView.findViewById(2131298183));
        }
        VideoSurfaceUtils.setOnClickListeners(contentView, this, new int[]{2131303597, 2131303594});
        // The returned array replaces the field and is loaded before the picker is seeded. The
        // picker's listener writes into this array through the field.
        this.workOffTime = SettingEngine.getWorkOffTimeHourMinArray(this.workOffTime);
        Logger2.i("RestOffWorkGuideDialog", new Object[]{
                "onCreate SettingEngine.getWorkOffTimeHourMinArray HH:", Integer.valueOf(this.workOffTime[0]), " MM:", Integer.valueOf(this.workOffTime[1])
        });
        if (contentView != null) {
            // The picker is set up only when the content view exists; otherwise workOffTime keeps
            // the loaded values.
            this.timePicker = ((TimePicker) contentView.findViewById(2131304442));
            // The minute span of 5 is passed to the picker before the current hour and minute are
            // set.
            this.timePicker.setMinuteSpan(5);
            this.timePicker.setCurrentHour(this.workOffTime[0]);
            this.timePicker.setCurrentMinute(this.workOffTime[1]);
            this.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                public void onTimeChanged(TimePicker picker, int hour, int minute) {
                    WorkOffTimeDialog.this.workOffTime[0] = hour;
                    WorkOffTimeDialog.this.workOffTime[1] = minute;
                }
            });
        }
    }
}
