/*
 * Lookup table indexed by HomeSchoolParentData.ViewType ordinal that gives a case number: INVITE
 * 1, SWITCHTAB 2, FILTERRESULT 3, and 0 for every other view type.
 */
package unnamed;

import com.tencent.wework.homeschool.controller.HomeSchoolParentData;

@KeepAnnotation
public final class HomeSchoolParentViewTypeMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[HomeSchoolParentData.ViewType.values().length];

    static {
        $EnumSwitchMapping$0[HomeSchoolParentData.ViewType.INVITE.ordinal()] = 1;
        $EnumSwitchMapping$0[HomeSchoolParentData.ViewType.SWITCHTAB.ordinal()] = 2;
        $EnumSwitchMapping$0[HomeSchoolParentData.ViewType.FILTERRESULT.ordinal()] = 3;
    }
}
