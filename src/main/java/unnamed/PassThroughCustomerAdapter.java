/*
 * Customer list adapter whose filterCustomers returns the first list itself, unchanged, and
 * ignores the second list entirely.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.List;

public class PassThroughCustomerAdapter extends CustomerListAdapter {
    public PassThroughCustomerAdapter(Context context) {
        super(context);
    }

    protected List<CustomerManageDefine_Customer> filterCustomers(List<CustomerManageDefine_Customer> list, List<CustomerManageDefine_Customer> list2) {
        return list;
    }
}
