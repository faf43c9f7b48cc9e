/*
 * Implements the minimize button of the call screen. bindView goes through updateIcon, which binds
 * via the base class and chooses the icon by meeting style. A click reports a count, hides the
 * host activity and shows the floating window if it is not already showing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

public class MinimizeButtonModel extends VoipBaseViewModel {

    private VoipCallActivity hostActivity;

    public MinimizeButtonModel(VoipCallActivity activity, AbstractVoipSdk ctrl) {
        super(ctrl);

        hostActivity = activity;
    }

    @Override
    public void bindView(View view) {
        updateIcon((ImageView) view);
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected boolean isRelevantEvent(VoipEvent event) {
        // Returns false for every event.
        return false;
    }

    @Override
    protected void onAction(AbstractVoipSdk controller) {
        SS.reportCount(EmCountReportItem.MINISIZI_CLICK, 1);
        hostActivity.hide();

        try {
            // The shown check keeps the floating window from being shown a second time. Throwables
            // from either call are caught here.
            if (!voipController.isFloatWindowShown()) {
                voipController.showFloatWindow();
            }
        } catch (Throwable t) {
        }
    }

    public void updateIcon(ImageView view) {
        super.bindView(view);
        if (view == null) {
            return;
        }

        if (DeviceCapability.isMeetingStyle()) {
            view.setImageResource(2131235852);
        } else {
            view.setImageResource(2131236646);
        }
    }
}
