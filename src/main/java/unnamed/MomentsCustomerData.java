/*
 * Value object pairing member data with a confirmed flag; equals, hashCode and toString cover
 * both, and the constructor rejects null memberData.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class MomentsCustomerData {
    private final boolean confirmed;
    private final MomentsCustomerMemberData memberData;

    public final MomentsCustomerMemberData getMemberData() {
        return this.memberData;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public MomentsCustomerData(MomentsCustomerMemberData memberData, boolean confirmed) {
        Intrinsics.checkParameterIsNotNull(memberData, "memberData");
        this.memberData = memberData;
        this.confirmed = confirmed;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof MomentsCustomerData) && Intrinsics.areEqual(this.memberData, ((MomentsCustomerData) obj).memberData) && this.confirmed == ((MomentsCustomerData) obj).confirmed);
    }

    @Override
    public int hashCode() {
        MomentsCustomerMemberData momentsCustomerMemberData = this.memberData;
        int hashCode = (momentsCustomerMemberData != null ? momentsCustomerMemberData.hashCode() : 0) * 31;
        boolean confirmed = this.confirmed;
        // true counts as 1 and false as 0, added to 31 * hash(memberData); a member hash of 7 with
        // confirmed true gives 218.
        int i = confirmed ? 1 : 0;
        if (confirmed) {
            i = 1;
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The flag prints under the label confirm, not confirmed.
        return "MomentsCustomerData(memberData=" + this.memberData + ", confirm=" + this.confirmed + ")";
    }
}
