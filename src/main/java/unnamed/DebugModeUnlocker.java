/*
 * Counts title taps in static fields shared by all instances. After enough taps, it shows a
 * password dialog. A matching entry sets AppConfig flags that turn on logging and debug mode.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.setting.controller.AboutRTXActivity;

public class DebugModeUnlocker implements TopBarView.OnTitleClickListener {
    /**
     * Uptime in milliseconds at which the current tap window ends. It is set to now after the
     * seventh tap so that the next tap starts a fresh window.
     */
    private static long lastTapTime;
    private static int tapCount;

    // Seven taps within a minute open a password prompt that unlocks debug mode
    private void checkDebugUnlock(final Context context) {
        if (AppConfig.isDebugUnlocked) {
            return;
        }
        // Taps are counted only in publish builds or on AboutRTXActivity.
        if (AppConfig.IS_PUBLISH || context instanceof AboutRTXActivity) {
            long now = SystemClock.uptimeMillis();
            // A first tap at 5000 sets the window end to 65000. Taps up to 65000 add to the count,
            // and a later tap resets it to 0.
            if (now > lastTapTime) {
                tapCount = 0;
                lastTapTime = 60000 + now;
            }
            tapCount++;
            if (7 <= tapCount) {
                // The next tap has a later uptime, so it resets the count rather than reopening
                // the dialog on an eighth tap.
                lastTapTime = now;
                // Captured by the anonymous callbacks and overwritten on every input change, so it
                // holds the latest typed text when the button is pressed.
                final MutableHolder<String> inputHolder = new MutableHolder();
                DebugAlertDialog.DebugAlertBuilder builder = new DebugAlertDialog.DebugAlertBuilder();
                builder.setInputCallback(new DebugAlertDialog.DebugAlertBuilder.DebugAlertCallback<DebugInputView>() {
                    public void onConfigure(DebugInputView input) {
                        input.setInputListener(new DebugInputView.DebugInputListener() {
                            public void onInputChanged(String text) {
                                inputHolder.value = text;
                            }
                        });
                    }
                }).enableInput().setTitle(ResourceUtils.getString(2131825376));
                DebugAlertDialog dialog = builder.create(context);
                dialog.setButton(-1, ResourceUtils.getString(2131823994)).setButton(-2, ResourceUtils.getString(2131823783)).setOnClickListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // -1 is DialogInterface.BUTTON_POSITIVE. The negative button (-2) only
                        // dismisses the dialog.
                        if (which == -1) {
                            boolean equals;
                            try {
                                // Compares the typed text with the MD5 hash of the launch token
                                // seed. Any exception counts as a mismatch.
                                equals = TextUtils.equals(Md5Hasher.hash(ILaunch.get().getTokenSeed()), (CharSequence) inputHolder.value);
                            } catch (Exception e) {
                                equals = false;
                            }
                            if (!equals) {
                                ToastUtil.show(ResourceUtils.getString(2131825375), 0);
                                return;
                            }
                            AppConfig.IS_OPEN_LOG = true;
                            AppConfig.IS_PUBLISH = false;
                            AppConfig.isDebugBuild = true;
                            AppConfig.isDebugUnlocked = true;
                            ToastUtil.show(ResourceUtils.getString(2131825377), 0);
                        }
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            // On taps four to six, the toast shows how many taps remain, computed as 7 - tapCount;
            // for example, the fourth tap shows 3.
            if (4 <= tapCount) {
                ToastUtil.show(ResourceUtils.getString(2131825374, Integer.valueOf(7 - tapCount)), 0);
            }
        }
    }

    public void onTitleClick(Context context) {
        checkDebugUnlock(context);
    }
}
