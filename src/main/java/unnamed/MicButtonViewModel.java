/*
 * Binds the microphone toolbar button to the meeting model: its on state mirrors the model's mute
 * flag, only mic-switch events count as relevant, and applying a state toggles the mic controller.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.multitalk.data.VoipEvent;

public class MicButtonViewModel extends MeetingButtonBase {

    public MicButtonViewModel(Context context, MeetingButtonContext buttonContext) {
        super(context, buttonContext, R.drawable.txt_mt_toolbar_unmute, R.string.mt_unmute_my_mic, R.string.mt_unmute_my_mic);
    }

    @Override
    protected boolean isOn() {
        return viewModel.isMute();
    }

    @Override
    protected boolean isEventRelevant(VoipEvent event) {
        return VoipEvent.ACTION_MIC_SWITCH == event;
    }

    @Override
    protected void applyState(boolean muted) {
        // Inverted on purpose: muted true disables the controller, muted false enables it.
        viewModel.getMicController().setEnabled(!muted);
    }

}
