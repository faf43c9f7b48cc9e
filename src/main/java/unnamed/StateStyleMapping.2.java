package unnamed;

import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingDetailBaseActivity;

@KeepAnnotation
public final class StateStyleMapping {
    /**
     * Sized from values() so every ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[VoipMeetingDetailBaseActivity.StateStyle.values().length];

    static {
        $EnumSwitchMapping$0[VoipMeetingDetailBaseActivity.StateStyle.MS_IS_PROGRESS.ordinal()] = 1;
        $EnumSwitchMapping$0[VoipMeetingDetailBaseActivity.StateStyle.MS_IS_READY_TO_PROGRESS.ordinal()] = 2;
    }
}
