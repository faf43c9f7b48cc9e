/*
 * Customer list adapter that adds a header banner row showing how many plain customers are listed,
 * and supplies a date comparator. The constructor gives the inherited header banner the
 * HEADER_BANNER view type. createView and bindView check for that type, build and style a text row
 * for it, and pass every other type to the parent adapter. The banner text is rebuilt on each bind
 * from countDefaultItems, which scans the current data list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ContactListItemView;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.model.CustomerManageDefine;
import com.tencent.wework.setting.views.CommonItemTextView;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CustomerDateSortAdapter extends CustomerListAdapter {
    public CustomerDateSortAdapter(Context context) {
        super(context);
        // The ordinal set here is the value createView and bindView test for, so the banner row
        // gets the text view built below.
        this.headerBanner.setViewType(CustomerManageDefine_Customer.ViewType.HEADER_BANNER.ordinal());
    }

    @Override
    protected View createView(int i, ViewGroup viewGroup, int i2) {
        if (i2 == CustomerManageDefine_Customer.ViewType.HEADER_BANNER.ordinal()) {
            return new CommonItemTextView(this.mContext);
        }
        return super.createView(i, viewGroup, i2);
    }

    @Override
    protected void bindView(View view, int i, int i2) {
        if (i2 == CustomerManageDefine_Customer.ViewType.HEADER_BANNER.ordinal()) {
            CommonItemTextView commonItemTextView = (CommonItemTextView) view;
            // Gravity 19 is LEFT (3) plus CENTER_VERTICAL (16). Padding and height are given in dp
            // and converted to pixels.
            commonItemTextView.setGravity(19);
            commonItemTextView.setPadding(ResourceUtils.dip2px(14.0f), 0, 0, 0);
            commonItemTextView.setHeight(ResourceUtils.dip2px(50.0f));
            commonItemTextView.setBackgroundColor(ResourceUtils.getColor(2131101760));
            // The count is recomputed from the data list each time the banner is bound.
            commonItemTextView.setText(ResourceUtils.getString(2131828702, Integer.valueOf(countDefaultItems())));
            return;
        }
        super.bindView(view, i, i2);
    }

    /**
     * Counts only items whose view type is DEFAULT, so rows of any other type are left out and an
     * empty list gives 0. For example, three DEFAULT rows and one row of another type give 3.
     */
    private int countDefaultItems() {
        int count = 0;
        List aIR = getDataList();
        if (ResourceUtils.sizeOf(aIR) > 0) {
            Iterator it2 = aIR.iterator();
            while (it2.hasNext()) {
                CustomerManageDefine_Customer customerManageDefine_Customer = (CustomerManageDefine_Customer) it2.next();
                if (customerManageDefine_Customer.getViewType() == CustomerManageDefine_Customer.ViewType.DEFAULT.ordinal()) {
                    count++;
                }
            }
        }
        return count;
    }

    protected long getSortTime(CustomerManageDefine_Customer customerManageDefine_Customer) {
        if (customerManageDefine_Customer != null) {
            // The stored time is in seconds, and the 1000L literal keeps the product in long
            // arithmetic; 3 seconds becomes 3000 ms before normalizeTime. A null customer sorts at
            // 0.
            return normalizeTime(customerManageDefine_Customer.getTimeInSeconds() * 1000L);
        }
        return 0L;
    }

    protected boolean isSpecialCustomer(CustomerManageDefine_Customer customerManageDefine_Customer) {
        // A null customer counts as not special.
        return customerManageDefine_Customer != null && customerManageDefine_Customer.isSpecial();
    }

    protected String logTag() {
        return "MyEnterpriseCustomerDateSortListAdapter";
    }

    protected Comparator<CustomerManageDefine_Customer> getComparator() {
        return CustomerManageDefine.DATE_SORT_COMPARATOR;
    }

    @Override
    protected void bindCustomerItem(CustomerManageDefine_Customer customerManageDefine_Customer, ContactListItemView contactListItemView, int i, int i2) {
        super.bindCustomerItem(customerManageDefine_Customer, contactListItemView, i, i2);
        // Runs after the parent binding, so it overwrites the right-hand description with empty
        // text and resets the title from title, suffix and extra.
        contactListItemView.setRightDesc("", null, getRightDescOption());
        contactListItemView.setTitle(customerManageDefine_Customer.getTitle(), customerManageDefine_Customer.getTitleSuffix(), customerManageDefine_Customer.getTitleExtra());
    }
}
