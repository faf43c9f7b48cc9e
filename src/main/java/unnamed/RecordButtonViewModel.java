/*
 * Drives the recording toolbar button: its on state follows the recording manager, applying a
 * state starts or stops recording on the model, and local-video or member-change events count as
 * relevant. Enabling is gated first by a constraint table keyed on state bits, then by room bit 8,
 * then by the base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints.UIState;

public class RecordButtonViewModel extends MeetingButtonBase {

    protected final Context mContext;
    private final VoipButtonConstraints buttonConstraints;

    public RecordButtonViewModel(Context context, MeetingButtonContext buttonContext) {
        super(context, buttonContext, R.drawable.txt_mt_mtroom_recordstart, R.string.mt_record, R.string.mt_record_comfirm_stoprecord);
        this.mContext = context;
        buttonConstraints = new VoipButtonConstraints();
        // Four bits map to GONE and one to DISABLE; isEnabled reads only whether the resulting
        // state is DISABLE.
        buttonConstraints.addConstraint(16777216, UIState.GONE);
        buttonConstraints.addConstraint(131072, UIState.GONE);
        buttonConstraints.addConstraint(2, UIState.GONE);
        buttonConstraints.addConstraint(4, UIState.GONE);
        buttonConstraints.addConstraint(2097152, UIState.DISABLE);
    }

    @Override
    protected boolean isOn() {
        return RecordingManager.isRecording();
    }

    @Override
    protected boolean isEventRelevant(VoipEvent event) {
        return VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == event || VoipEvent.STATE_MEMBER_CHANGE == event;
    }

    @Override
    protected int getVisibility() {
        // Returns GONE whatever the constraints or room state are.
        return View.GONE;
    }

    @Override
    protected boolean isEnabled() {
        // Checks run cheapest-veto first: a DISABLE constraint, then room bit 8 clear, and only if
        // both pass does the base result decide.
        if (buttonConstraints.getUIState(viewModel) == UIState.DISABLE) {
            return false;
        }

        int roomState = viewModel.getRoomState();

        if (!BitUtils.hasFlag(roomState, 8)) {
            return false;
        }

        return super.isEnabled();
    }

    @Override
    protected void applyState(boolean start) {
        // true starts recording, false stops it.
        if (start) {
            viewModel.startRecording();
        } else {
            viewModel.stopRecording();
        }
    }

}
