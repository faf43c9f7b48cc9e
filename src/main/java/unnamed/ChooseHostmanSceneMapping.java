/*
 * Lookup table from a MeetingChooseHostmanScene ordinal to a switch case number: CHANGE_HOST maps
 * to 1, CHANGE_HOST_EXIT to 2, and any other scene stays 0.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.meeting.MeetingChooseHostmanScene;

@KeepAnnotation
public final class ChooseHostmanSceneMapping {
    /**
     * Sized from values() so every ordinal has a slot.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MeetingChooseHostmanScene.values().length];

    static {
        $EnumSwitchMapping$0[MeetingChooseHostmanScene.CHANGE_HOST.ordinal()] = 1;
        $EnumSwitchMapping$0[MeetingChooseHostmanScene.CHANGE_HOST_EXIT.ordinal()] = 2;
    }
}
