/*
 * Immutable response value wrapping the member list produced by QyDiskMemberListRepo. The
 * constructor checks the list for null, and equality, hash code and string form all derive from
 * that list alone.
 */
package unnamed;

import java.util.List;

@KeepAnnotation
public final class MemberListResponse {


    private final List<CloudDiskPermEntry> memberList;

    public MemberListResponse(List<CloudDiskPermEntry> memberList) {
        Preconditions.checkParamNotNull(memberList, "memberList");
        this.memberList = memberList;
    }

    public final List<CloudDiskPermEntry> getMemberList() {
        return this.memberList;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof MemberListResponse && Preconditions.areEqual(this.memberList, ((MemberListResponse)other).memberList)) {
                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashing delegates to the list's own element-wise hash, so two responses with equal
        // entries in the same order hash alike.
        List memberList = this.memberList;
        return memberList != null? memberList.hashCode():0;
    }

    @Override
    public String toString() {
        return "QyDiskMemberListResp(memberList=" + this.memberList + ")";
    }

}
