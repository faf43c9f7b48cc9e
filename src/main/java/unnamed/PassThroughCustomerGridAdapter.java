/*
 * Customer list adapter whose filter step ignores the second list and hands back the very same
 * first list object, with nothing removed.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.List;

public class PassThroughCustomerGridAdapter extends CustomerListAdapter {
    public PassThroughCustomerGridAdapter(Context context) {
        super(context);
    }

    protected List<CustomerManageDefine_Customer> filterCustomers(List<CustomerManageDefine_Customer> list, List<CustomerManageDefine_Customer> list2) {
        return list;
    }
}
