/*
 * Meeting variant of the call fragment resolver: it takes the parent's choice of fragment class
 * and swaps the plain call fragments for their meeting counterparts. It also adds the meeting
 * fragments to the share-doc, invite and main checks, and every class it does not match falls
 * through to the parent.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.meeting.MeetingInviteFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingMainFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingShareDocFragment;
import com.tencent.wework.multitalk.controller.normal.VoipOnCallFragment;
import com.tencent.wework.multitalk.controller.normal.VoipShareDocFragment;

//会议Fragment筛选器
public class MeetingFragmentFilter extends CallFragmentResolver {
    //region 成员函数
    //region public
    //是否允许共享文档
    @Override
    public boolean isShareDocAllowed(Class<? extends VoipFragmentListener> fragmentClass) {
        // Identity comparison on Class, so only the exact MeetingShareDocFragment class matches
        // here, not a subclass; other classes defer to the parent.
        return (fragmentClass == MeetingShareDocFragment.class || super.isShareDocAllowed(fragmentClass));
    }

    //判断一个Fragment是否可以用于邀请成员
    @Override
    public boolean isInviteFragment(Class<? extends VoipFragmentListener> fragmentClass) {
        if (fragmentClass == MeetingInviteFragment.class) {
            return true;
        }

        return super.isInviteFragment(fragmentClass);
    }

    //判断是否是主Fragment
    @Override
    public boolean isMainFragment(Class<? extends VoipFragmentListener> fragmentClass) {
        if (fragmentClass == MeetingMainFragment.class) {
            return true;
        }

        return super.isMainFragment(fragmentClass);
    }

    @Override
    public Class<? extends VoipFragmentListener> getFragmentClass() {
        // The parent picks a class first and this method only maps it; for example,
        // VoipOnCallFragment becomes MeetingMainFragment.
        Class<? extends VoipFragmentListener> fragmentClass = super.getFragmentClass();
        if (fragmentClass == VoipOnCallFragment.class) {
            return MeetingMainFragment.class;
        }
        if (fragmentClass == VoipShareDocFragment.class) {
            return MeetingShareDocFragment.class;
        }
        // Calls this class's override, so MeetingInviteFragment itself and any class the parent
        // counts as an invite fragment map to MeetingInviteFragment.
        if (isInviteFragment(fragmentClass)) {
            return MeetingInviteFragment.class;
        }

        // Any class not matched above is returned unchanged.
        return fragmentClass;
    }
    //endregion
    //endregion
}
