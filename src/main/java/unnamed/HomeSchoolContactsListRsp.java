/*
 * Immutable holder for one contact-list response: a parent node, its child party and user nodes,
 * the chain of parents above it, a message service configuration and a description. Only desc is
 * checked against null; the other five may be null, and equals, hashCode and toString handle each
 * null. Lists are stored as given, so changing them later changes what equals and hashCode return.
 */
package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.pb.WwHomeschool;

import java.util.List;

@KeepAnnotation
public final class HomeSchoolContactsListRsp {
    /**
     * desc has no getter; it is seen only through equals, hashCode and toString.
     */
    private final String desc;
    private final List<SchoolNode> childrenPartyNodeList;
    private final List<SchoolNode> childrenUserNodeList;
    private final WwHomeschool.MsgServiceConfig msgServiceConfig;
    private final List<SchoolNode> parentChainList;
    private final SchoolNode parent;

    public HomeSchoolContactsListRsp(SchoolNode parent, List<SchoolNode> childrenPartyNodeList, List<SchoolNode> childrenUserNodeList, List<SchoolNode> parentChainList, WwHomeschool.MsgServiceConfig msgServiceConfig, String desc) {
        // desc is the only constructor argument checked against null.
        Preconditions.checkParameterIsNotNull(desc, "desc");
        this.parent = parent;
        this.childrenPartyNodeList = childrenPartyNodeList;
        this.childrenUserNodeList = childrenUserNodeList;
        this.parentChainList = parentChainList;
        this.msgServiceConfig = msgServiceConfig;
        this.desc = desc;
    }

    public final List<SchoolNode> getParentChainList() {
        return this.parentChainList;
    }

    public final List<SchoolNode> getChildrenPartyNodeList() {
        return this.childrenPartyNodeList;
    }

    public final List<SchoolNode> getChildrenUserNodeList() {
        return this.childrenUserNodeList;
    }

    public final WwHomeschool.MsgServiceConfig getMsgServiceConfig() {
        return this.msgServiceConfig;
    }

    public final SchoolNode getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HomeSchoolContactsListRsp)) {
                return false;
            }
            HomeSchoolContactsListRsp homeSchoolContactsListRsp = (HomeSchoolContactsListRsp) obj;
            // Fields are compared one by one in constructor order, and the first mismatch returns
            // false.
            if (!Preconditions.areEqual(this.parent, homeSchoolContactsListRsp.parent) || !Preconditions.areEqual(this.childrenPartyNodeList, homeSchoolContactsListRsp.childrenPartyNodeList) || !Preconditions.areEqual(this.childrenUserNodeList, homeSchoolContactsListRsp.childrenUserNodeList) || !Preconditions.areEqual(this.parentChainList, homeSchoolContactsListRsp.parentChainList) || !Preconditions.areEqual(this.msgServiceConfig, homeSchoolContactsListRsp.msgServiceConfig) || !Preconditions.areEqual((Object) this.desc, (Object) homeSchoolContactsListRsp.desc)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Uses the 31-multiplier pattern, with 0 for each null field. When every field but desc is
        // null, every earlier term is 0, so the result is just desc.hashCode().
        int hashCode = (this.parent != null ? this.parent.hashCode() : 0) * 31;
        int hashCode2 = this.childrenPartyNodeList != null ? this.childrenPartyNodeList.hashCode() : 0;
        int hashCode3 = this.childrenUserNodeList != null ? this.childrenUserNodeList.hashCode() : 0;
        int hashCode4 = this.parentChainList != null ? this.parentChainList.hashCode() : 0;
        int hashCode5 = this.msgServiceConfig != null ? this.msgServiceConfig.hashCode() : 0;
        if (this.desc != null) {
            i = this.desc.hashCode();
        }
        return ((((hashCode + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + i;
    }

    @Override
    public String toString() {
        return "HomeSchoolContactsListRsp(parent=" + this.parent + ", childrenPartyNodeList=" + this.childrenPartyNodeList + ", childrenUserNodeList=" + this.childrenUserNodeList + ", parentChainList=" + this.parentChainList + ", msgServiceConfig=" + this.msgServiceConfig + ", desc=" + this.desc + ")";
    }
}
