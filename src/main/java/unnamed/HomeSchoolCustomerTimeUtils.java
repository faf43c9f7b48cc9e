/*
 * A CustomerTimeUtils variant for home–school customers.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.List;

public class HomeSchoolCustomerTimeUtils extends CustomerTimeUtils {

    public HomeSchoolCustomerTimeUtils(final Context context) {
        super(context);
    }

    /**
     * Returns the remote list as it is and ignores localList, so entries that exist only locally
     * are not kept in the merged result.
     */
    @Override
    protected List<CustomerManageDefine_Customer> mergeCustomerList(final List<CustomerManageDefine_Customer> remoteList,
                                                                 final List<CustomerManageDefine_Customer> localList) {
        return remoteList;
    }
}
