/*
 * One int array indexed by CommonCloudMeetingItemView.StateStyle ordinal and sized to its value
 * count, where only MMS_NONE is set to 1 and every other ordinal stays 0.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view.CommonCloudMeetingItemView;

// Ordinal lookup table for switching over StateStyle values
@KeepAnnotation
public final class StateStyleMapping2 {
    public static final int[] $EnumSwitchMapping$0 = new int[CommonCloudMeetingItemView.StateStyle.values().length];

    static {
        $EnumSwitchMapping$0[CommonCloudMeetingItemView.StateStyle.MMS_NONE.ordinal()] = 1;
    }
}
