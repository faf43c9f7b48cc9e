/*
 * Chooses which remote-control fragment to show from the SDK's state bits and remote-control role,
 * and classifies fragment classes for the base resolver. Answer counts as incoming, Invite as
 * outgoing, and Pad, Wait and Prepare all as on-call. No class is treated as a shared-document
 * fragment.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlAnswerFragment;
import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlInviteFragment;
import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlPadFragment;
import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlPrepareFragment;
import com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlWaitFragment;

public class RemoteCtrlFragmentResolver extends FragmentResolver {
    /**
     * Fetched once when the resolver is created; every later resolve reads this same instance.
     */
    private final AbstractVoipSdk controller = DeviceCapability.getVoipSdk();

    @Override
    public boolean isShareDocFragment(Class<? extends CallFragment> cls) {
        return false;
    }

    @Override
    public boolean isInCallFragment(Class<? extends CallFragment> cls) {
        return cls != null && cls == RemoteCtrlAnswerFragment.class;
    }

    @Override
    public boolean isOutCallFragment(Class<? extends CallFragment> cls) {
        return cls != null && cls == RemoteCtrlInviteFragment.class;
    }

    @Override
    public boolean isOnCallFragment(Class<? extends CallFragment> cls) {
        return cls != null && (cls == RemoteCtrlPadFragment.class || cls == RemoteCtrlWaitFragment.class || cls == RemoteCtrlPrepareFragment.class);
    }

    @Override
    public Class<? extends CallFragment> resolveFragmentClass() {
        int state = this.controller.getState();
        boolean isWeChatVideoChat = BitUtils.hasFlag(state, 33554432);
        boolean isPeerLeave = BitUtils.hasFlag(state, 8);
        boolean isInitiator = this.controller.getRemoteCtrlRole() == 5;
        // Flag 33554432 leads to Answer unless flag 67108864 or flag 8 is also set. In that case
        // role 5 gets Prepare and any other role gets Pad.
        if (isWeChatVideoChat) {
            if (BitUtils.hasFlag(state, 67108864) || isPeerLeave) {
                if (isInitiator) {
                    return RemoteCtrlPrepareFragment.class;
                }
                return RemoteCtrlPadFragment.class;
            }
            return RemoteCtrlAnswerFragment.class;
        } else if (isPeerLeave) {
            if (isInitiator) {
                if (this.controller.isRemoteCtrlStarted()) {
                    return RemoteCtrlPadFragment.class;
                }
                return RemoteCtrlWaitFragment.class;
            }
            return RemoteCtrlPrepareFragment.class;
        } else {
            return RemoteCtrlInviteFragment.class;
        }
    }
}
