/*
 * Date-sorted customer adapter whose filter step ignores the second list and returns
 * ResourceUtils.copyList of the first.
 */
package unnamed;

import android.content.Context;
import android.util.LongSparseArray;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class SelectableCustomerAdapter extends CustomerDateSortAdapter {
    public SelectableCustomerAdapter(Context context) {
        super(context);
    }

    /**
     * Both id-change hooks have empty bodies here, so calling them has no effect unless a subclass
     * overrides them.
     */
    public void onIdsChanged(Collection<Long> collection) {
    }

    public void onChildIdsChanged(LongSparseArray<HashSet<Long>> longSparseArray) {
    }

    protected List<CustomerManageDefine_Customer> filterCustomers(List<CustomerManageDefine_Customer> list, List<CustomerManageDefine_Customer> list2) {
        return ResourceUtils.copyList(list);
    }
}
