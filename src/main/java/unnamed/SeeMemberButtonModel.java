/*
 * Implements the button that opens the meeting member screen (MeetingCtrlActivity). It is visible
 * only when the controller's getType() returns 5. It is enabled only when meetings are not
 * restricted, flag bit 4 is set, flag bit 32 is clear and the base class agrees.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.multitalk.controller.meeting.MeetingCtrlActivity;
import com.tencent.wework.multitalk.data.VoipEvent;

public class SeeMemberButtonModel extends VoipBaseViewModel {

    public SeeMemberButtonModel(AbstractVoipSdk ctrl) {
        super(ctrl);
    }

    @Override
    public void bindView(View view) {
        updateIcon((ImageView) view);
    }

    @Override
    protected boolean isRelevantEvent(VoipEvent event) {
        return false;
    }

    @Override
    protected void onAction(AbstractVoipSdk controller) {
        // Clicks before a view is bound are ignored.
        if (view == null) {
            return;
        }
        MeetingUtil.reportEvent("meeting_see_member");

        // The bound view's context is cast to Activity, so the view must belong to an activity.
        final Context context = ((ImageView) view).getContext();
        MeetingCtrlActivity.start((Activity) context);
    }

    @Override
    protected int getVisibility() {
        if (voipController.getType() != 5) {
            return View.GONE;
        }
        return super.getVisibility();
    }

    @Override
    protected boolean isEnabled() {
        if (DeviceCapability.isMeetingRestricted()) {
            return false;
        }

        final int flags = voipController.getMeetingFlags();
        // BitUtils.hasFlag is called with the masks 4 and 32; the first must be set and the second
        // clear.
        if (!BitUtils.hasFlag(flags, 4)) {
            return false;
        }

        if (BitUtils.hasFlag(flags, 32)) {
            return false;
        }

        return super.isEnabled();
    }

    public void updateIcon(ImageView view) {
        super.bindView(view);
        if (view == null) {
            return;
        }

        view.setImageResource(2131235850);
    }
}
