package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;

import java.util.List;

/**
 * A request for one level of the home-school contact tree: the parent node (null for the top),
 * the level, whether it is a sub-level or a party request, and the chain of nodes down to it.
 */
public final class HomeSchoolStudentListReq {
    private final SchoolNode parent;
    private final int level;
    private final boolean subLevel;
    private final boolean partyRequest;
    private final List<SchoolNode> parentChainList;

    public HomeSchoolStudentListReq(SchoolNode parent, int level, boolean subLevel, boolean partyRequest,
                                    List<SchoolNode> parentChainList) {
        this.parent = parent;
        this.level = level;
        this.subLevel = subLevel;
        this.partyRequest = partyRequest;
        this.parentChainList = parentChainList;
    }

    public SchoolNode getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSubLevel() {
        return subLevel;
    }

    public boolean isPartyRequest() {
        return partyRequest;
    }

    public List<SchoolNode> getParentChainList() {
        return parentChainList;
    }
}
