package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ContactListItemView;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The customer list: the header banner when a subclass gives it a view type of its own, then the
 * customers in the comparator's order, each under the date of its sort time when that date
 * differs from the row's before.
 */
public class CustomerListAdapter extends BaseAdapter {

    protected final CustomerManageDefine_Customer headerBanner = new CustomerManageDefine_Customer(new WwCustomer.CustomerRelationInfo());
    private List<CustomerManageDefine_Customer> dataList = new ArrayList<>();

    public CustomerListAdapter(Context context) {
        super(context);
    }

    /** Shows the fetched customers joined with the ones held locally (filterCustomers). */
    public void setCustomers(List<CustomerManageDefine_Customer> list, List<CustomerManageDefine_Customer> list2) {
        List<CustomerManageDefine_Customer> customers = new ArrayList<>();
        for (CustomerManageDefine_Customer customer : filterCustomers(list, list2)) {
            if (!isSpecialCustomer(customer)) {
                customers.add(customer);
            }
        }
        if (getComparator() != null) {
            Collections.sort(customers, getComparator());
        }
        if (isSpecialCustomer(headerBanner)) {
            customers.add(0, headerBanner);
        }
        dataList = customers;
        Logger2.d(logTag(), "setCustomers", customers.size());
        notifyDataSetChanged();
    }

    /** The fetched customers, then the local ones that the fetch did not bring. */
    protected List<CustomerManageDefine_Customer> filterCustomers(List<CustomerManageDefine_Customer> list, List<CustomerManageDefine_Customer> list2) {
        return new CustomerTimeUtils(mContext).mergeCustomerList(list, list2);
    }

    public List<CustomerManageDefine_Customer> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CustomerManageDefine_Customer getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return CustomerManageDefine_Customer.ViewType.values().length;
    }

    @Override
    protected View createView(int position, ViewGroup parent, int viewType) {
        return new ContactListItemView(mContext);
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        bindCustomerItem(getItem(position), (ContactListItemView) view, position, viewType);
    }

    /** The title, the date header, and the date of the relation at the right. */
    protected void bindCustomerItem(CustomerManageDefine_Customer customer, ContactListItemView view, int position, int viewType) {
        String date = formatElapsed(getSortTime(customer));
        CustomerManageDefine_Customer before = position > 0 ? getItem(position - 1) : null;
        boolean newDate = before == null || isSpecialCustomer(before) || !date.equals(formatElapsed(getSortTime(before)));
        view.setHeader(newDate ? date : "");
        view.setTitle(customer.getTitle());
        view.setRightDesc(date, null, getRightDescOption());
    }

    /** The time the list sorts and groups a customer by, in milliseconds. */
    protected long getSortTime(CustomerManageDefine_Customer customer) {
        return CustomerTimeUtils.getCustomerTime(customer);
    }

    /** The start of the day of the time. */
    protected long normalizeTime(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    protected String formatElapsed(long sortTime) {
        return CustomerTimeUtils.formatTime(sortTime);
    }

    /** Rows that are not customers (the banner) stay out of the sorting. */
    protected boolean isSpecialCustomer(CustomerManageDefine_Customer customer) {
        return customer.isSpecial();
    }

    /** The order of the customers; null keeps the order given. */
    protected Comparator<CustomerManageDefine_Customer> getComparator() {
        return null;
    }

    /** The text colour of the right description. */
    protected int getRightDescOption() {
        return Color.GRAY;
    }
}
