package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwCustomer;

/**
 * The user's part in the enterprise's customer service, as the server keeps it for the user
 * ("customerServiceStat": 2 when the user is a member of the customer service).
 */
public class CustomerServiceToolService {

    /** The answer to an operation on a service group: the code, its message and the group as it now is. */
    public interface IServiceGroupDataCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.ServiceGroupData data);
    }


    /** The user serves the enterprise's customers. */
    public static final int STAT_MEMBER = 2;

    private static final CustomerServiceToolService INSTANCE = new CustomerServiceToolService();

    public static CustomerServiceToolService getService() {
        return INSTANCE;
    }

    public int GetMyCustomerStat() {
        return Profile.getInstance().user().optInt("customerServiceStat", 0);
    }

    /** Whether the enterprise has opened its customer service. */
    public boolean IsCustomerServiceEnabled() {
        return Profile.getInstance().getCorpInfo().bOpenCustomerService;
    }

    public boolean isCustomerServiceStaff() {
        return GetMyCustomerStat() == STAT_MEMBER;
    }
}
