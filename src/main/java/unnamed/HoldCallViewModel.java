/*
 * Drives a held-call panel with end-call and hold buttons inside the VoIP call screen. bindViews
 * stores the root, makes this object the click listener of both buttons, then runs updateView.
 * Phone-call-change and exit-room events re-run updateView. The panel is visible only while the
 * phone call is held; hold is enabled only while that state is idle. Ending the call hangs up
 * through the shared MeetingButtonContext and then finishes the host activity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;

public class HoldCallViewModel implements View.OnClickListener, VoipViewBinder {

    private MeetingButtonContext viewModel;
    private VoipCallActivity hostActivity;

    private View contentView;
    private View endCallButton;
    private View holdButton;

    public HoldCallViewModel(VoipCallActivity activity, MeetingButtonContext vm) {
        hostActivity = activity;
        viewModel = vm;
    }

    private void endCall() {
        final String TAG = "VoipHoldCallViewModel";
        Logger2.t(TAG, new Object[]{"onEndCall"});

        viewModel.hangUp();
        hostActivity.finish();
    }

    private void toggleHold() {
        viewModel.getPhoneCallState().switchHold();
    }

    @Override
    public void bindView(View view) {
        bindViews((ViewGroup) view);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // Clicks from any other view id are ignored.
        if (R.id.ctrl_end == viewID) {
            endCall();
        } else if (R.id.ctrl_hold == viewID) {
            toggleHold();
        }
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_PHONE_CALL_CHANGE == event
                || VoipEvent.STATE_EXIT_ROOM == event) {
            updateView();
        }
    }

    public void updateView() {
        // Events that arrive before bindViews find contentView null and do nothing.
        if (contentView == null) {
            return;
        }

        final String TAG = "VoipHoldCallViewModel";
        Logger2.t(TAG, new Object[]{
                "updateView hold:", viewModel.getPhoneCallState().isHeld(),
                " idle:", viewModel.getPhoneCallState().isIdle(),
                " voip:", viewModel.isWorking()});

        if (viewModel.getPhoneCallState().isHeld()) {
            contentView.setVisibility(View.VISIBLE);
            // The hold button's enabled state is updated only in this branch, so it keeps its last
            // value while the panel is hidden.
            holdButton.setEnabled(viewModel.getPhoneCallState().isIdle());
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (contentView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!viewModel.isWorking()) {
            VideoSurfaceUtils.refreshView(contentView);
        }
    }

    public void bindViews(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }

        contentView = viewGroup;

        // Both lookups must succeed, because the setOnClickListener calls below dereference the
        // results.
        endCallButton = viewGroup.findViewById(R.id.ctrl_end);
        holdButton = viewGroup.findViewById(R.id.ctrl_hold);

        endCallButton.setOnClickListener(this);
        holdButton.setOnClickListener(this);

        updateView();
    }
}
