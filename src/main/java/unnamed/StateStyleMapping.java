package unnamed;

import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view.CommonCloudMeetingItemView$StateStyle;

// Ordinal lookup table for switching over StateStyle values
@KeepAnnotation
public final class StateStyleMapping {
    /**
     * Indexed by StateStyle ordinal; entries not set stay 0 and fall to the switch default.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CommonCloudMeetingItemView$StateStyle.values().length];

    static {
        // MMS_NONE maps to case 1.
        $EnumSwitchMapping$0[CommonCloudMeetingItemView$StateStyle.MMS_NONE.ordinal()] = 1;
    }
}
