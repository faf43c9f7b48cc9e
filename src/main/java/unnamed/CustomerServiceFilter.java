/*
 * Filter whose main fragment class is CustomerServiceBackgroundFragment; every other check keeps
 * the FragmentTypeFilter defaults, so no class counts as share-doc, invite or hidden, and any
 * class counts as main.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.customer.CustomerServiceBackgroundFragment;

public class CustomerServiceFilter extends FragmentTypeFilter {
    //region 成员函数
    //region public
    @Override
    public Class<? extends VoipFragmentListener> getFragmentClass() {
        return CustomerServiceBackgroundFragment.class;
    }
    //endregion
    //endregion
}
