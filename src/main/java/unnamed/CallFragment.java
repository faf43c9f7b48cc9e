package unnamed;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.multitalk.data.VoipEvent;

/** A page of the call screen: a fragment that hears the call's events. */
public abstract class CallFragment extends SuperFragment implements VoipFragmentListener {

    @Override
    public SuperFragment getFragment() {
        return this;
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
    }
}
