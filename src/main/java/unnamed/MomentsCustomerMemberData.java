/*
 * Holds a member user, that member's customer list and a caller-supplied customer count, compared
 * by value.
 */
package unnamed;

import com.tencent.wework.foundation.model.User;

import java.util.List;

@KeepAnnotation
public final class MomentsCustomerMemberData {

	private final User memUser;
	private List<? extends User> customerList;//客户列表,需要从外部传入的参数
	private int custmerCnt;//客户个数

	public MomentsCustomerMemberData(final User user, final List<? extends User> customerList, final int custmerCnt){
		// Only the list must be non-null. The user may be null, and the count is stored as given
		// rather than taken from the list size.
		Preconditions.checkNotNull(customerList, "customerList");
		this.memUser = user;
		this.customerList = customerList;
		this.custmerCnt = custmerCnt;
	}

	public final User getMemUser() {
		return memUser;
	}

	/**
	 * The cast neither copies nor checks, so callers get the same list instance that was passed to
	 * the constructor.
	 */
	public final List<User> getCustomerList() {
		return (List<User>) customerList;
	}

	public final int getCustomerCount() {
		return custmerCnt;
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof MomentsCustomerMemberData) {
				MomentsCustomerMemberData obj1 = (MomentsCustomerMemberData) obj;
				// Equality uses Preconditions.equal for the user and the list, and == for the
				// count.
				if (!Preconditions.equal(memUser, obj1.memUser) || !Preconditions.equal(customerList, obj1.customerList) || custmerCnt != obj1.custmerCnt) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		int i = 0;
		int j;
		if (memUser != null) {
			j = memUser.hashCode();
		} else {
			j = 0;
		}
		if (customerList != null) {
			i = customerList.hashCode();
		}
		// Computes (userHash * 31 + listHash) * 31 + count, with 0 for a null part. For example,
		// hashes 2 and 5 with a count of 3 give (62 + 5) * 31 + 3 = 2080.
		i = (j * 31 + i) * 31;
		j = Integer.hashCode(custmerCnt);
		return i + j;
	}

	@Override
	public String toString() {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("MomentsCustomerMemberData(");
		stringbuilder.append("memUser=");
		stringbuilder.append(memUser);
		stringbuilder.append(", ");
		stringbuilder.append("customerList=");
		stringbuilder.append(customerList);
		stringbuilder.append(", ");
		stringbuilder.append("custmerCnt=");
		stringbuilder.append(custmerCnt);
		stringbuilder.append(")");
		return stringbuilder.toString();
	}
}
