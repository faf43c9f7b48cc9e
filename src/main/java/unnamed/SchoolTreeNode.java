/*
 * List item that wraps a SchoolNode and a list of child nodes. It derives the title, party type,
 * joined child party names and a data type from the wrapped node's party.
 */
package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolTreeNode extends BaseListItem2 {
    private SchoolNode schoolNode = null;
    private List<SchoolTreeNode> children;

    public SchoolTreeNode(SchoolNode node) {
        children = new ArrayList<>();
        this.schoolNode = node;
    }

    public void addChild(SchoolTreeNode node) {
        if (node == null) {
            return;
        }
        List<SchoolTreeNode> children = node.getChildren();
        List<SchoolTreeNode> list = new ArrayList<>();
        if (ResourceUtils.sizeOf(children) > 0) {
            list.addAll(children);
        }
        list.add(node);
        setChildren(list);
    }

    @Override
    public int getIconRes() {
        // A non-positive icon id from the base class is replaced by the default thumbnail
        // drawable.
        int res = super.getIconRes();
        if (res <= 0) {
            res = R.drawable.app_thumb_default;
        }
        return res;
    }

    public List<String> getNames() {
        return new ArrayList<>();
    }

    /**
     * Returns a read-only view, not a copy. setChildren stores the given list directly, so later
     * changes to that list still appear through this view.
     */
    public List<SchoolTreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    @Override
    public CharSequence getTitle() {
        // A non-empty base title wins. Otherwise the party name is used, and with no party the
        // base title is returned again.
        CharSequence res = super.getTitle();
        if (!StringUtils.isEmpty(res)) {
            return res;
        }
        if (schoolNode != null && schoolNode.getParty() != null) {
            return StringUtils.asText(schoolNode.getParty().partyName);
        }
        return super.getTitle();
    }

    public SchoolNode getSchoolNode() {
        return schoolNode;
    }

    public int getPartyType() {
        // Returns 0 when there is no node or no party.
        if (schoolNode != null && schoolNode.getParty() != null) {
            return schoolNode.getParty().type;
        } else {
            return 0;
        }
    }

    /**
     * Joins the party names of direct children with "/". For example, children "Grade 1" and
     * "Class 2" give "Grade 1/Class 2". Children without a party are skipped and leave no empty
     * slot.
     */
    public String getPartyNames() {
        List<SchoolTreeNode> children = getChildren();
        StringBuilder sb = new StringBuilder();
        for (SchoolTreeNode child : children) {
            if (child != null && child.schoolNode != null && child.schoolNode.getParty() != null) {
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(StringUtils.asText(child.schoolNode.getParty().partyName));
            }
        }
        return sb.toString();
    }

    public void setChildren(List<SchoolTreeNode> children) {
        this.children = children;
    }

    public int getDataType() {
        int dataType;
        // Party type 6 maps to data type 1, and every other value, including 0 for a missing
        // party, maps to 2.
        if (getPartyType() == 6) {
            dataType = 1;
        } else {
            dataType = 2;
        }
        return dataType;
    }
}
