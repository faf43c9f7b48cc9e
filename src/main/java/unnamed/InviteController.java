package unnamed;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

/**
 * The meeting's invitation on the call screen: a member coming into the meeting (the room's members
 * change while it goes on) is greeted with the join tone.
 */
public class InviteController implements IOnVoipEventLisnter {
    private final VoipCallActivity activity;
    private final AbstractVoipSdk call;

    public InviteController(VoipCallActivity activity, AbstractVoipSdk call) {
        this.activity = activity;
        this.call = call;
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (event == VoipEvent.STATE_MEMBER_CHANGE && !activity.isFinishing()) {
            call.playBingRingIfReady();
        }
    }
}
