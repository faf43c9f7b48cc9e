/*
 * Request value for loading one level of the home–school contact list: a parent node, a level,
 * manager-list and auto-skip flags, and the chain of parent nodes. All fields are final. equals,
 * hashCode and toString all cover all five fields, so two requests built from equal values compare
 * equal and hash alike.
 */
package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;

import java.util.List;

/**
 * 家校通讯录列表请求参数
 */
@KeepAnnotation
public final class HomeSchoolContactsRequest {
    private final List<SchoolNode> parentChainList;
    private final SchoolNode parent;
    private final boolean isMgrList;
    private final boolean autoSkip;

    private final int level;

    public HomeSchoolContactsRequest(
            SchoolNode parent,
            int level,
            boolean isMgrList,
            boolean autoSkip,
            List<SchoolNode> parentChainList
    ) {
        this.parent = parent;
        this.level = level;
        this.isMgrList = isMgrList;
        this.autoSkip = autoSkip;
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show up in this request.
        this.parentChainList = parentChainList;
    }

    public final List<SchoolNode> getParentChainList() {
        return parentChainList;
    }

    public final boolean isMgrList() {
        return isMgrList;
    }

    public final boolean isAutoSkip() {
        return autoSkip;
    }

    public final SchoolNode getParent() {
        return parent;
    }

    /**
     * The same instance is equal at once. Otherwise the other object must be a
     * HomeSchoolContactsRequest with a matching parent, level, both flags and parent chain, with
     * the two references compared through Preconditions.areEqual.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HomeSchoolContactsRequest) {
                HomeSchoolContactsRequest request = (HomeSchoolContactsRequest) other;
                if (Preconditions.areEqual(this.parent, request.parent) && this.level == request.level && this.isMgrList == request.isMgrList && this.autoSkip == request.autoSkip && Preconditions.areEqual(this.parentChainList, request.parentChainList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * Combines the five fields with a multiplier of 31; null references contribute 0 and the flags
     * contribute 1 or 0. For a null parent, level 2, isMgrList true, autoSkip false and a null
     * chain: ((2*31+1)*31+0)*31+0 = 60543.
     */
    public int hashCode() {
        SchoolNode parentNode = this.parent;
        int parentHash = 0;
        if (parentNode != null) {
            parentHash = parentNode.hashCode();
        }

        int levelHash = Integer.hashCode(this.level);
        int mgrListHash = this.isMgrList ? 1 : 0;

        int autoSkipHash = this.autoSkip ? 1 : 0;

        List<SchoolNode> chainList = this.parentChainList;
        int chainListHash;
        if (chainList != null) {
            chainListHash = chainList.hashCode();
        } else {
            chainListHash = 0;
        }

        return (((parentHash * 31 + levelHash) * 31 + mgrListHash) * 31 + autoSkipHash) * 31 + chainListHash;
    }

    /**
     * The label reads HomeSchoolContactsListReq, not the class name.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HomeSchoolContactsListReq(parent=");
        builder.append(this.parent);
        builder.append(", level=");
        builder.append(this.level);
        builder.append(", isMgrList=");
        builder.append(this.isMgrList);
        builder.append(", autoSkip=");
        builder.append(this.autoSkip);
        builder.append(", parentChainList=");
        builder.append(this.parentChainList);
        builder.append(")");
        return builder.toString();
    }
}
