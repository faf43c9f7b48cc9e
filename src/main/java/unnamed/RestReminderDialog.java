/*
 * Dialog offering two rest choices and handing the chosen length in seconds to an
 * OnRestSelectedListener. One choice is a short break of a configured number of hours, the other
 * is rest until the next work start. Each choice reports statistics, dismisses the dialog, stores
 * a rest type in RestManager and then notifies the listener if one is set. The rest-until-work
 * path first counts guide opens per corp and user and, on the first open, may show a separate
 * off-work dialog. computeRestSeconds is static and works without a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.util.Date;
import java.util.GregorianCalendar;

public class RestReminderDialog extends Dialog {
    /**
     * Dispatches the two choice buttons wired in onCreate; clicks on any other view do nothing.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ba5:
                    RestReminderDialog.this.onRestShortTime();
                    return;
                case R.id.ba6:
                    RestReminderDialog.this.onRestUntilWorkEnd();
                    return;
                default:
            }
        }
    };
    /**
     * The host fragment's activity serves as the dialog's context and as the context of the
     * optional off-work dialog.
     */
    private Fragment fragment = null;
    private OnRestSelectedListener listener;

    public RestReminderDialog(Fragment fragment) {
        super(fragment.getActivity(), R.style.mw);
        this.fragment = fragment;
    }

    private void onRestUntilWorkEnd() {
        recordGuideOpen();
        // Computed before dismiss. getRestTime also reports off-duty statistics on every call.
        int restTime = getRestTime();
        dismiss();
        // Here rest type 1 pairs with listener code 2, while the short break uses rest type 0 and
        // code 1.
        RestManager.setRestType(1);
        if (this.listener != null) {
            this.listener.onRestSelected((long) restTime, 2);
        }
    }

    private void showNoDisturbTip() {
        new WorkOffTimeDialog(this.fragment.getActivity()).show();
    }

    private void onRestShortTime() {
        SS.count(EmCountReportItem.REST_FOR_SHORT_TIME, 1);
        SS.e(78502137, "short_break", 1);
        // Converts hours to seconds, e.g. a 2-hour setting gives 7200.
        int restTime = getShortTimeHour() * 3600;
        Logger.debug("HaveARestDialog", "openRestShortTimeHour restTime", Integer.valueOf(restTime));
        dismiss();
        RestManager.setRestType(0);
        if (this.listener != null) {
            this.listener.onRestSelected((long) restTime, 1);
        }
    }

    // Counts how often the guide was opened per corp and user, and may offer the off-work no-disturb dialog.
    private void recordGuideOpen() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("key_work_off_disturb_mode_guide_open_count");
        buffer.append("_");
        buffer.append(MK.service(IAccount.class).getCorpId());
        buffer.append("_");
        buffer.append(MK.service(IAccount.class).getVid());
        String key = buffer.toString();
        // An unset key reads as 0. The tip below is shown only when the stored count is 0.
        int openCount = ActivationStore.getInstance().getPreferences().getInt(key, 0);
        // The incremented count is written back before the check, so only the first call for a
        // given corp and user key sees 0.
        ActivationStore.getInstance().getPreferences().setInt(key, openCount + 1);
        boolean isFlagOSet;
        ActivationStore.getInstance();
        // Besides a zero count, the tip needs this account flag to be unset for the current gid
        // and the go-home no-disturb mode to be off.
        if (ActivationStore.isAccountFlagSet(false, IAccount.get().getGid())) {
            isFlagOSet = true;
        } else {
            isFlagOSet = false;
        }
        if (openCount == 0 && !isFlagOSet) {
            SettingEngine.getInstance();
            if (!SettingEngine.isGoHomeNoDisturbMode()) {
                SS.e(78502137, "in_off_work", 1);
                showNoDisturbTip();
            }
        }
    }

    public static int getShortTimeHour() {
        return TimeConverter.getShortTimeHour();
    }

    public static int getRestTime() {
        return computeRestSeconds(null);
    }

    // Seconds from now until the next configured work time; rolls over to the next day if already past it.
    public static int computeRestSeconds(Integer restDayOfWeek) {
        SS.count(EmCountReportItem.REST_OFF_DUTY, 1);
        SS.e(78502137, "off_work", 1);
        long restTime = 0;
        Date nowDate = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(nowDate.getTime());
        // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE. Seconds are ignored, so within the
        // work minute itself the target already moves to the next day.
        int hour = gc.get(11);
        Date restTimeDateDay = new Date();
        GregorianCalendar restTimeGc = new GregorianCalendar();
        restTimeGc.setTimeInMillis(nowDate.getTime());
        int nowSeconds = TimeConverter.toSeconds(hour, restTimeGc.get(12));
        // restDayOfWeek is passed through to the setting lookup; getRestTime passes null.
        int[] workTime = SettingEngine.getWorkTimeHourMin(new int[2], restDayOfWeek);
        if (nowSeconds >= TimeConverter.toSeconds(workTime)) {
            // Field 5 is the day of month; adding one day rolls the month and year over as needed.
            restTimeGc.add(5, 1);
        }
        // Fields 11 to 14 set the target to the work hour and minute, with zero seconds and
        // milliseconds.
        restTimeGc.set(11, workTime[0]);
        restTimeGc.set(12, workTime[1]);
        restTimeGc.set(13, 0);
        restTimeGc.set(14, 0);
        restTimeDateDay.setTime(restTimeGc.getTimeInMillis());
        // Example: at 20:30 with a work time of 09:00, the target is 09:00:00 the next day, giving
        // 45000 seconds. A difference that is not positive returns 0.
        long diff = (restTimeDateDay.getTime() - nowDate.getTime()) / 1000;
        if (diff > 0) {
            restTime = diff;
        }
        return (int) restTime;
    }

    public void setOnRestSelectedListener(OnRestSelectedListener l) {
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1x);
        View rootView = findViewById(R.id.ce4);
        if (rootView != null) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the root area cancels the dialog; returning false leaves the event
                    // unconsumed.
                    RestReminderDialog.this.cancel();
                    return false;
                }
            });
        }
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 is the back key. It cancels the dialog and is consumed, while all
                // other keys pass through.
                if (4 != keyCode) {
                    return false;
                }
                RestReminderDialog.this.cancel();
                return true;
            }
        });
        ((TextView) findViewById(R.id.f_m)).setText(ResourceUtils.getString(R.string.alu, Integer.valueOf(getShortTimeHour())));
        ((TextView) findViewById(R.id.f8o)).setText(RestManager.getWorkTimeInfo(true));
        findViewById(R.id.ba5).setOnClickListener(this.mClickListener);
        findViewById(R.id.ba6).setOnClickListener(this.mClickListener);
        TextView starButton = (TextView) findViewById(R.id.v_);
        // The label of this button reflects whether starred-contact pushes are allowed.
        if (SettingEngine.isAllowStarContactPush()) {
            starButton.setText(R.string.alm);
        } else {
            starButton.setText(R.string.alj);
        }
    }

    public interface OnRestSelectedListener {
        void onRestSelected(long j, int i);
    }
}
