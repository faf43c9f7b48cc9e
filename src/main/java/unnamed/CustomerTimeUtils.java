package unnamed;

import android.content.Context;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.ArrayList;
import java.util.List;

/** The times of customer relations, and how a fetched customer list joins the one held locally. */
public class CustomerTimeUtils {

    public CustomerTimeUtils(Context context) {
    }

    /** When the relation was made, in milliseconds; 0 for none. */
    public static long getCustomerTime(CustomerManageDefine_Customer customer) {
        return customer != null ? customer.getTimeInSeconds() * 1000L : 0L;
    }

    /** The date (the year only when not this one) of a time in milliseconds. */
    public static String formatTime(long millis) {
        return DateUtil.formatDateTime(millis, false, true);
    }

    /** The fetched customers, then the local ones that the fetch did not bring. */
    protected List<CustomerManageDefine_Customer> mergeCustomerList(List<CustomerManageDefine_Customer> remoteList,
                                                                 List<CustomerManageDefine_Customer> localList) {
        List<CustomerManageDefine_Customer> merged = new ArrayList<>(remoteList);
        for (CustomerManageDefine_Customer customer : localList) {
            if (!merged.contains(customer)) {
                merged.add(customer);
            }
        }
        return merged;
    }
}
