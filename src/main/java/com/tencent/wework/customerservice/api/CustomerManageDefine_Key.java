package com.tencent.wework.customerservice.api;

/**
 * Key of a customer relation: the customer and the member who follows them. Two keys with the
 * same customer and follower are equal.
 */
public final class CustomerManageDefine_Key {
    private final long customerId;
    private final long followVid;

    public CustomerManageDefine_Key(long customerId, long followVid) {
        this.customerId = customerId;
        this.followVid = followVid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomerManageDefine_Key)) {
            return false;
        }
        CustomerManageDefine_Key other = (CustomerManageDefine_Key) o;
        return customerId == other.customerId && followVid == other.followVid;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(customerId) + Long.hashCode(followVid);
    }
}
