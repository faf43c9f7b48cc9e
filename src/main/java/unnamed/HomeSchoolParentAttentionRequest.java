/*
 * Holder for one follow-parent query: a member info, a search key and a start time, each nullable
 * here. Equality, hash and text form cover all three fields. HomeSchoolParentAttentionRepository
 * copies the fields into its protocol request and checks that the start time is not null.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

@KeepAnnotation
public final class HomeSchoolParentAttentionRequest {
    private final WwCustomer.KFMemInfo kfInfo;
    private final String searchKey;
    /**
     * Boxed Integer, so null can be stored, though requests sent to the repository's fetch need a
     * value.
     */
    private final Integer startSubTime;

    public HomeSchoolParentAttentionRequest(WwCustomer.KFMemInfo kfInfo, String searchKey, Integer startSubTime) {
        this.kfInfo = kfInfo;
        this.searchKey = searchKey;
        this.startSubTime = startSubTime;
    }

    public final WwCustomer.KFMemInfo getKfInfo() {
        return this.kfInfo;
    }

    public final Integer getStartSubTime() {
        return this.startSubTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HomeSchoolParentAttentionRequest)) {
                return false;
            }
            HomeSchoolParentAttentionRequest homeSchoolParentAttentionRequest = (HomeSchoolParentAttentionRequest) obj;
            if (!Preconditions.areEqual(this.kfInfo, homeSchoolParentAttentionRequest.kfInfo) || !Preconditions.areEqual((Object) this.searchKey, (Object) homeSchoolParentAttentionRequest.searchKey) || !Preconditions.areEqual(this.startSubTime, homeSchoolParentAttentionRequest.startSubTime)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Uses the 31-multiplier pattern with 0 for null fields. For example, with only
        // startSubTime = 5 set, the result is (0 + 0) * 31 + 5 = 5.
        int hashCode = (this.kfInfo != null ? this.kfInfo.hashCode() : 0) * 31;
        int hashCode2 = this.searchKey != null ? this.searchKey.hashCode() : 0;
        if (this.startSubTime != null) {
            i = this.startSubTime.hashCode();
        }
        return (hashCode + hashCode2) * 31 + i;
    }

    @Override
    public String toString() {
        return "HomeSchoolParentAttentionRequest(kfInfo=" + this.kfInfo + ", searchKey=" + this.searchKey + ", startSubTime=" + this.startSubTime + ")";
    }
}
