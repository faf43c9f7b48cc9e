/*
 * Customer list adapter that does no filtering: filterCustomers returns its first argument
 * unchanged and never reads the second list.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.List;

public class PassThroughCustomerListAdapter extends CustomerListAdapter {
    public PassThroughCustomerListAdapter(Context context) {
        super(context);
    }

    protected List<CustomerManageDefine_Customer> filterCustomers(List<CustomerManageDefine_Customer> list, List<CustomerManageDefine_Customer> list2) {
        return list;
    }
}
