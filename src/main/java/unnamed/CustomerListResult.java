/*
 * Holds one page of customer users from a paged fetch: the users, the cursor string for the next
 * request, and whether more pages remain. SendCustomerListFetcher builds it in its result
 * callbacks, and equality and hashing cover all three fields.
 */
package unnamed;

import com.tencent.wework.foundation.model.User;

import java.util.List;

@KeepAnnotation
public final class CustomerListResult {
    /**
     * This is the same list object passed to the constructor, not a copy, so later changes to that
     * list show through getUserList.
     */
    private final List<User> userList;
    private final boolean hasMore;
    /**
     * Cursor for the next page; the fetcher passes an empty string when the service gives none or
     * the call fails.
     */
    private final String nextSeq;

    public final List<User> getUserList() {
        return this.userList;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final String getNextSeq() {
        return this.nextSeq;
    }

    /**
     * Both userList and nextSeq must be non-null. The wildcard list is cast to List<User>, so a
     * list of any User subtype is accepted.
     */
    public CustomerListResult(List<? extends User> userList, String nextSeq, boolean hasMore) {
        super();
        Preconditions.checkParameterIsNotNull(userList, "userList");
        Preconditions.checkParameterIsNotNull(nextSeq, "nextSeq");
        this.userList = (List<User>)userList;
        this.nextSeq = nextSeq;
        this.hasMore = hasMore;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CustomerListResult) {
                if (Preconditions.areEqual(this.userList, ((CustomerListResult)other).userList) && Preconditions.areEqual(this.nextSeq, ((CustomerListResult)other).nextSeq) && this.hasMore == ((CustomerListResult)other).hasMore) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int listHash;
        if (this.userList != null) {
            listHash = this.userList.hashCode();
        } else {
            listHash = 0;
        }
        int seqHash = 0;
        if (this.nextSeq != null) {
            seqHash = this.nextSeq.hashCode();
        }
        boolean hasMoreFlag = this.hasMore;
        if (this.hasMore) {
            hasMoreFlag = true;
        }
        // Standard 31-multiplier mix: with list hash 2, cursor hash 3 and hasMore true, the result
        // is (2*31+3)*31+1 = 2016.
        return (listHash * 31 + seqHash) * 31 + (hasMoreFlag ? 1 : 0);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("MomentsEnterpriseVisableCustomerRsp(userList=");
        builder.append(this.userList);
        builder.append(", nextSeq=");
        builder.append(this.nextSeq);
        builder.append(", hasMore=");
        builder.append(this.hasMore);
        builder.append(")");
        return builder.toString();
    }
}
