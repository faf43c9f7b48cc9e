/*
 * Two int arrays indexed by enum ordinal, each sized to its enum's value count when the class
 * loads. Only the listed constants receive a non-zero number, and every other ordinal stays 0.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view.CommonCloudMeetingItemView;
import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingDetailBaseActivity;

// Ordinal lookup table for switching over StateStyle values
@KeepAnnotation
public final class StateStyleMapping {
    /**
     * MMS_NONE maps to 1; all other CommonCloudMeetingItemView states stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CommonCloudMeetingItemView.StateStyle.values().length];

    static {
        $EnumSwitchMapping$0[CommonCloudMeetingItemView.StateStyle.MMS_NONE.ordinal()] = 1;
    }
    /**
     * MS_IS_PROGRESS maps to 1 and MS_IS_READY_TO_PROGRESS to 2; other detail states stay 0.
     */
    public static final int[] $EnumSwitchMapping$1 = new int[VoipMeetingDetailBaseActivity.StateStyle.values().length];

    static {
        $EnumSwitchMapping$1[VoipMeetingDetailBaseActivity.StateStyle.MS_IS_PROGRESS.ordinal()] = 1;
        $EnumSwitchMapping$1[VoipMeetingDetailBaseActivity.StateStyle.MS_IS_READY_TO_PROGRESS.ordinal()] = 2;
    }
}
