/*
 * Static helpers that give a TopBarView a white calendar look: title color s8, button background
 * bn1, icon c_f in button slot 1, a background color, and a status bar tinted to match. On API 23
 * and up they also set the decor view's system UI visibility to 8192.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;

@KeepAnnotation
public final class CalendarStyleKt2 {

    /**
     * Default-argument bridge: when bit 2 of the mask i2 is set, the color i is replaced by color
     * t1 before delegating, and obj is ignored. Example: i2 = 2 styles with t1, while i2 = 0 keeps
     * the caller's i.
     */
    public static void applyCalendarWhiteStyle(TopBarView view, SuperActivity activity, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = ResourceUtils.getColor(R.color.t1);
        }
        applyCalendarWhiteStyle(view, activity, i);
    }

    /**
     * The receiver must be non-null but activity may be null, in which case only the bar is styled
     * and the status bar and system UI flags are left alone.
     */
    public static final void applyCalendarWhiteStyle(TopBarView $this$calendarWhiteStyle, SuperActivity activity, int i) {
        Preconditions.checkParameterIsNotNull($this$calendarWhiteStyle, "$this$calendarWhiteStyle");
        $this$calendarWhiteStyle.setTitleColor(ResourceUtils.getColor(R.color.s8));
        $this$calendarWhiteStyle.setLeftButtonBackground(R.drawable.bn1);
        $this$calendarWhiteStyle.setRightButtonBackground(R.drawable.bn1);
        // The same color i drives both the bar background and the status bar below, so the two
        // match.
        $this$calendarWhiteStyle.setBackgroundColor(i);
        $this$calendarWhiteStyle.setButton(1, R.drawable.c_f, 0);
        if (activity != null) {
            activity.adjustSystemStatusBar(null, Integer.valueOf(i), null);
        }
        // Window and decor view are checked for null here rather than asserted, so a missing one
        // just skips the flag.
        if (Build.VERSION.SDK_INT >= 23 && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(8192);
                }
            }
        }
    }

    /**
     * Same styling, except that no right button background is set and the color is always t1. Here
     * activity must be non-null, and window and decor view are asserted non-null instead of
     * skipped.
     */
    public static final void applyCalendarWhiteStyleExclusiveRightButton(TopBarView $this$calendarWhiteStyleExclusiveRightButton, SuperActivity activity) {
        Preconditions.checkParameterIsNotNull($this$calendarWhiteStyleExclusiveRightButton, "$this$calendarWhiteStyleExclusiveRightButton");
        Preconditions.checkParameterIsNotNull(activity, "activity");
        $this$calendarWhiteStyleExclusiveRightButton.setTitleColor(ResourceUtils.getColor(R.color.s8));
        $this$calendarWhiteStyleExclusiveRightButton.setLeftButtonBackground(R.drawable.bn1);
        $this$calendarWhiteStyleExclusiveRightButton.setBackgroundColor(ResourceUtils.getColor(R.color.t1));
        $this$calendarWhiteStyleExclusiveRightButton.setButton(1, R.drawable.c_f, 0);
        activity.adjustSystemStatusBar(null, Integer.valueOf(ResourceUtils.getColor(R.color.t1)), null);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            Preconditions.checkExpressionValueIsNotNull(window, "activity.window");
            View decorView = window.getDecorView();
            Preconditions.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
            // setSystemUiVisibility replaces the whole flag set with this single value.
            decorView.setSystemUiVisibility(8192);
        }
    }
}
