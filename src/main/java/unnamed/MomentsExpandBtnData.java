/*
 * Holds an expand flag with customer and member counts; the counts are fixed at construction while
 * setExpand can change the flag. equals and hashCode both include expand, so changing it changes
 * the instance's hash.
 */
package unnamed;

@KeepAnnotation
public final class MomentsExpandBtnData {
    private final int customerCount;
    private boolean expand;
    private final int memberCount;

    public final void setExpand(boolean expand) {
        this.expand = expand;
    }

    public final int getCustomerCount() {
        return this.customerCount;
    }

    public final int getMemberCount() {
        return this.memberCount;
    }

    public final boolean isExpand() {
        return this.expand;
    }

    public MomentsExpandBtnData(boolean expand, int customerCount, int memberCount) {
        this.expand = expand;
        this.customerCount = customerCount;
        this.memberCount = memberCount;
    }

    @Override
    public boolean equals(Object obj) {
        MomentsExpandBtnData momentsExpandBtnData;
        return this == obj || ((obj instanceof MomentsExpandBtnData) && this.expand == (momentsExpandBtnData = (MomentsExpandBtnData) obj).expand && this.customerCount == momentsExpandBtnData.customerCount && this.memberCount == momentsExpandBtnData.memberCount);
    }

    @Override
    public int hashCode() {
        boolean expand = this.expand;
        int i = expand ? 1 : 0;
        if (expand) {
            i = 1;
        }
        // Hash is ((e * 31) + customerCount) * 31 + memberCount with e as 1 or 0: expanded, 2
        // customers and 3 members give (31 + 2) * 31 + 3 = 1026.
        return (((i * 31) + Integer.hashCode(this.customerCount)) * 31) + Integer.hashCode(this.memberCount);
    }

    @Override
    public String toString() {
        return "MomentsExpandBtnData(expand=" + this.expand + ", customerCount=" + this.customerCount + ", memberCount=" + this.memberCount + ")";
    }
}
