/*
 * Holder for one search result: an array of matched nodes, which may be null, and a description
 * that must not be null.
 */
package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;

import java.util.Arrays;

@KeepAnnotation
public final class HomeSchoolContactsSearchRsp {
    private final SchoolNode[] childrenNode;
    private final String desc;

    public HomeSchoolContactsSearchRsp(SchoolNode[] childrenNode, String desc) {
        Preconditions.checkParameterIsNotNull(desc, "desc");
        this.childrenNode = childrenNode;
        this.desc = desc;
    }

    public final SchoolNode[] getChildrenNode() {
        return this.childrenNode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HomeSchoolContactsSearchRsp)) {
                return false;
            }
            HomeSchoolContactsSearchRsp homeSchoolContactsSearchRsp = (HomeSchoolContactsSearchRsp) obj;
            if (!Preconditions.areEqual(this.childrenNode, homeSchoolContactsSearchRsp.childrenNode) || !Preconditions.areEqual((Object) this.desc, (Object) homeSchoolContactsSearchRsp.desc)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Arrays.hashCode works element by element, and a null array gives 0. For example, a null
        // array with desc "a" gives 0 * 31 + 97 = 97.
        int hashCode = (this.childrenNode != null ? Arrays.hashCode(this.childrenNode) : 0) * 31;
        if (this.desc != null) {
            i = this.desc.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each node, and "null" for a null array, instead of the array's
        // identity string.
        String arrays = Arrays.toString(this.childrenNode);
        return "HomeSchoolContactsSearchRsp(childrenNode=" + arrays + ", desc=" + this.desc + ")";
    }
}
