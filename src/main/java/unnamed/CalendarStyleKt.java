/*
 * Gives a calendar screen's top bar and status bar a white theme: it sets the title color, both
 * side button backgrounds, the bar background and one button, then matches the status bar to the
 * bar.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class CalendarStyleKt {
    public static final void applyCalendarWhiteStyle(TopBarView $this$calendarWhiteStyle, SuperActivity activity) {
        Intrinsics.checkParameterIsNotNull($this$calendarWhiteStyle, "$this$calendarWhiteStyle");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        $this$calendarWhiteStyle.setTitleColor(ResourceUtils.getColor(2131099678));
        $this$calendarWhiteStyle.setLeftButtonBackground(2131231509);
        $this$calendarWhiteStyle.setRightButtonBackground(2131231509);
        $this$calendarWhiteStyle.setBackgroundColor(ResourceUtils.getColor(2131100297));
        $this$calendarWhiteStyle.setButton(1, 2131236413, 0);
        // Uses the same color resource as the bar background, so the status bar and the top bar
        // read as one strip.
        activity.adjustSystemStatusBar(null, Integer.valueOf(ResourceUtils.getColor(2131100297)), null);
        // The light status bar flag set below exists only from API 23, so older devices skip it
        // and keep their own icon color.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
            // Dark status bar icons on the light background.
            decorView.setSystemUiVisibility(8192);
        }
    }
}
