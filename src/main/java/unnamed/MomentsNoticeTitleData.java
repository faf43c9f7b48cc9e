/*
 * Immutable pair of customer and member counts with equals, hashCode and toString over both.
 */
package unnamed;

@KeepAnnotation
public final class MomentsNoticeTitleData {
    private final int customerCount;
    private final int memberCount;

    public final int getCustomerCount() {
        return this.customerCount;
    }

    public final int getMemberCount() {
        return this.memberCount;
    }

    public MomentsNoticeTitleData(int customerCount, int memberCount) {
        this.customerCount = customerCount;
        this.memberCount = memberCount;
    }

    @Override
    public boolean equals(Object obj) {
        MomentsNoticeTitleData momentsNoticeTitleData;
        return this == obj || ((obj instanceof MomentsNoticeTitleData) && this.customerCount == (momentsNoticeTitleData = (MomentsNoticeTitleData) obj).customerCount && this.memberCount == momentsNoticeTitleData.memberCount);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so this is 31 * customerCount + memberCount:
        // 4 and 5 give 129, and pairs such as (0, 31) and (1, 0) share a hash.
        return (Integer.hashCode(this.customerCount) * 31) + Integer.hashCode(this.memberCount);
    }

    @Override
    public String toString() {
        return "MomentsNoticeTitleData(customerCount=" + this.customerCount + ", memberCount=" + this.memberCount + ")";
    }
}
