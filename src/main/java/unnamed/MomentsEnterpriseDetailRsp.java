/*
 * Immutable snapshot of the repo's detail state at one delivery: the member and customer totals
 * for each side, both member lists and one has-more flag. The repo builds it from its static
 * fields. The constructor stores the given lists by reference, so they are the repo's own lists
 * and change when the repo refills them.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MomentsEnterpriseDetailRsp {
    /**
     * Describes only the side just delivered: the confirmed flag after a confirmed page, otherwise
     * the unconfirmed one.
     */
    private final boolean hasMore;
    private final int confirmMemberTotal;
    private final int unconfirmMemberTotal;
    /**
     * The customer totals receive the repo's unconfirmTotal and confirmTotal, which the service
     * reports beside the member totals.
     */
    private final int unconfirmCustomerTotal;
    private final int confirmCustomerTotal;
    private final List<MomentsCustomerMemberData> unConfirmList;
    private final List<MomentsCustomerMemberData> confirmList;

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MomentsEnterpriseDetailRsp)) {
                return false;
            }
            MomentsEnterpriseDetailRsp momentsEnterpriseDetailRsp = (MomentsEnterpriseDetailRsp) obj;
            // Equal when all seven fields match, with the lists compared by their own equals.
            return this.unconfirmMemberTotal == momentsEnterpriseDetailRsp.unconfirmMemberTotal && this.unconfirmCustomerTotal == momentsEnterpriseDetailRsp.unconfirmCustomerTotal && this.confirmMemberTotal == momentsEnterpriseDetailRsp.confirmMemberTotal && this.confirmCustomerTotal == momentsEnterpriseDetailRsp.confirmCustomerTotal && Intrinsics.areEqual(this.unConfirmList, momentsEnterpriseDetailRsp.unConfirmList) && Intrinsics.areEqual(this.confirmList, momentsEnterpriseDetailRsp.confirmList) && this.hasMore == momentsEnterpriseDetailRsp.hasMore;
        }
        return true;
    }

    public int hashCode() {
        // Uses a 31-multiplier chain over the fields in constructor order, with hasMore adding 1
        // or 0 at the end. A null list would add 0, though the constructor rejects null lists.
        int result = ((((((((Integer.hashCode(this.unconfirmMemberTotal) * 31) + Integer.hashCode(this.unconfirmCustomerTotal)) * 31) + Integer.hashCode(this.confirmMemberTotal)) * 31) + Integer.hashCode(this.confirmCustomerTotal)) * 31) + (this.unConfirmList != null ? this.unConfirmList.hashCode() : 0)) * 31;
        return ((result + (this.confirmList != null ? this.confirmList.hashCode() : 0)) * 31) + (this.hasMore ? 1 : 0);
    }

    public String toString() {
        return "MomentsEnterpriseDetailRsp(unConfirmMemberTotal=" + this.unconfirmMemberTotal + ", unConfirmCustomerTotal=" + this.unconfirmCustomerTotal + ", confirmMemberTotal=" + this.confirmMemberTotal + ", confirmCustomerTotal=" + this.confirmCustomerTotal + ", unConfirmlist=" + this.unConfirmList + ", confirmlist=" + this.confirmList + ", hasMore=" + this.hasMore + ")";
    }

    /**
     * Order is unconfirmed member total, unconfirmed customer total, confirmed member total,
     * confirmed customer total, then the unconfirmed and confirmed lists. Swapped int arguments
     * still compile but land in the wrong fields, and either null list throws.
     */
    public MomentsEnterpriseDetailRsp(int unConfirmMemberTotal, int unConfirmCustomerTotal, int confirmMemberTotal, int confirmCustomerTotal, List<MomentsCustomerMemberData> unConfirmlist, List<MomentsCustomerMemberData> confirmlist, boolean hasMore) {
        Intrinsics.checkParameterIsNotNull(unConfirmlist, "unConfirmlist");
        Intrinsics.checkParameterIsNotNull(confirmlist, "confirmlist");
        this.unconfirmMemberTotal = unConfirmMemberTotal;
        this.unconfirmCustomerTotal = unConfirmCustomerTotal;
        this.confirmMemberTotal = confirmMemberTotal;
        this.confirmCustomerTotal = confirmCustomerTotal;
        this.unConfirmList = unConfirmlist;
        this.confirmList = confirmlist;
        this.hasMore = hasMore;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final int getConfirmMemberTotal() {
        return this.confirmMemberTotal;
    }

    public final int getUnconfirmMemberTotal() {
        return this.unconfirmMemberTotal;
    }

    public final int getUnconfirmCustomerTotal() {
        return this.unconfirmCustomerTotal;
    }

    public final int getConfirmCustomerTotal() {
        return this.confirmCustomerTotal;
    }

    public final List<MomentsCustomerMemberData> getUnConfirmList() {
        return this.unConfirmList;
    }

    public final List<MomentsCustomerMemberData> getConfirmList() {
        return this.confirmList;
    }
}
