/*
 * Date-sorted customer adapter that reverses the order by supplying a reverse comparator and a
 * negated customer time.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.model.CustomerManageDefine;

import java.util.Comparator;

public class ReversedCustomerAdapter extends CustomerDateSortAdapter {
    public ReversedCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    protected long getSortTime(CustomerManageDefine_Customer customerManageDefine_Customer) {
        // Negating the time turns later customers into smaller values. formatElapsed takes the
        // absolute value to undo the sign, so -5000 is formatted as 5000.
        return -CustomerTimeUtils.getCustomerTime(customerManageDefine_Customer);
    }

    @Override
    protected Comparator<CustomerManageDefine_Customer> getComparator() {
        return CustomerManageDefine.REVERSE_SORT_COMPARATOR;
    }

    protected String formatElapsed(long j) {
        return CustomerTimeUtils.formatTime(Math.abs(j));
    }
}
