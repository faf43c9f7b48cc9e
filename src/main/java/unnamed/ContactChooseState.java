/*
 * Mutable holder for a contact picker's selection: the chosen tree nodes, their ids, a count, and
 * flags for empty or party selection.
 */
package unnamed;

import com.tencent.wework.choosecontact.api.CommonChooseParams;

import java.util.List;
import java.util.Set;

/**
 * 已选人员
 * 已选择的人员列表，已选择的部门
 *
 */
public class ContactChooseState {
    public List<SchoolTreeNode> selectedNodes;
    public Set<Long> selectedIds;
    public boolean allowEmpty = false;

    public boolean canSelectParty = false;
    public int selectedCount = 0;
    public CommonChooseParams chooseParams;
}
