/*
 * Chooses which of four VoIP call fragments to show from the SDK's state bits, and tells whether a
 * given fragment class is one of them. Each is* test is an exact class comparison, so a subclass
 * or null answers false.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.normal.VoipInCallFragment;
import com.tencent.wework.multitalk.controller.normal.VoipOnCallFragment;
import com.tencent.wework.multitalk.controller.normal.VoipOutCallFragment;
import com.tencent.wework.multitalk.controller.normal.VoipShareDocFragment;

public class CallFragmentResolver extends FragmentResolver {
    @Override
    public boolean isShareDocFragment(Class<? extends CallFragment> cls) {
        return cls != null && cls == VoipShareDocFragment.class;
    }

    @Override
    public boolean isInCallFragment(Class<? extends CallFragment> cls) {
        return cls != null && cls == VoipInCallFragment.class;
    }

    @Override
    public boolean isOutCallFragment(Class<? extends CallFragment> cls) {
        return cls != null && cls == VoipOutCallFragment.class;
    }

    @Override
    public boolean isOnCallFragment(Class<? extends CallFragment> cls) {
        return cls != null && cls == VoipOnCallFragment.class;
    }

    // Picks the call fragment matching the current state flags.
    @Override
    public Class<? extends CallFragment> resolveFragmentClass() {
        int state = DeviceCapability.getVoipSdk().getState();
        boolean isInWeChatVideoChat = BitUtils.hasFlag(state, 33554432);
        boolean isPeerLeave = BitUtils.hasFlag(state, 1048576);
        // Flag 33554432 is enough for the incoming screen unless mask 68157440 also matches. It is
        // checked before screen sharing, so it wins over it.
        if (isInWeChatVideoChat && !BitUtils.hasFlag(state, 68157440)) {
            return VoipInCallFragment.class;
        }
        boolean isScreenSharing = DeviceCapability.getVoipSdk().isScreenSharing();
        // This branch runs when neither state 448 nor SDK state 192 is present, or whenever screen
        // sharing is on. Within it, flag 8 splits the outgoing screen (flag absent) from the
        // on-call screen (flag present).
        if ((!BitUtils.hasFlag(state, 448) && !DeviceCapability.getVoipSdk().hasState(192)) || isScreenSharing) {
            if (DeviceCapability.getVoipSdk().isMultiTalkType() || isInWeChatVideoChat || isPeerLeave) {
                return VoipOnCallFragment.class;
            }
            if (!BitUtils.hasFlag(state, 8)) {
                return VoipOutCallFragment.class;
            }
            return VoipOnCallFragment.class;
        }
        // Reached only with 448 or 192 present and no screen sharing. Bit 8 of the self member's
        // state, or call state bit 32, keeps the on-call screen; otherwise the shared-document
        // screen is used.
        int convState = DeviceCapability.getVoipSdk().getMemberState(DeviceCapability.getVoipSdk().getSelfMemberId());
        boolean should = BitUtils.hasFlag(state, 32) || BitUtils.hasFlag(convState, 8);
        if (should) {
            return VoipOnCallFragment.class;
        }
        return VoipShareDocFragment.class;
    }
}
