package com.tencent.wework.customerservice.model;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;

import java.util.Comparator;

/** The orders of the customer lists, by when each relation was made. */
public final class CustomerManageDefine {

    /** The newest customers first. */
    public static final Comparator<CustomerManageDefine_Customer> DATE_SORT_COMPARATOR =
            (a, b) -> Long.compare(b.getTimeInSeconds(), a.getTimeInSeconds());

    /** The oldest customers first. */
    public static final Comparator<CustomerManageDefine_Customer> REVERSE_SORT_COMPARATOR =
            (a, b) -> Long.compare(a.getTimeInSeconds(), b.getTimeInSeconds());

    private CustomerManageDefine() {
    }
}
