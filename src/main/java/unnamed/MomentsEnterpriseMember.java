package unnamed;

import com.tencent.wework.foundation.model.User;

import java.util.List;

/**
 * A member on the confirm list of a dispatched moments task, with the customers the task reached
 * through that member and their count.
 */
public final class MomentsEnterpriseMember {

    private final User member;

    private final List<User> customers;

    private final int customerCount;

    public MomentsEnterpriseMember(User member, List<User> customers, int customerCount) {
        this.member = member;
        this.customers = customers;
        this.customerCount = customerCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MomentsEnterpriseMember)) {
            return false;
        }
        MomentsEnterpriseMember that = (MomentsEnterpriseMember) other;
        return java.util.Objects.equals(member, that.member) && java.util.Objects.equals(customers, that.customers) && customerCount == that.customerCount;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(member, customers, customerCount);
    }
}
