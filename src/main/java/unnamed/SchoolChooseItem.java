package unnamed;

import com.tencent.wework.foundation.model.SchoolNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a school chooser: a school node (a party or a member; none for the add-new row), how
 * it shows (icons, texts, action) and its selection state, and the row it was opened under.
 */
public final class SchoolChooseItem {

    private final SchoolNode node;
    private long partyId;
    private int mainIcon;
    private int subIcon;
    private int subIconVisibility;
    private int actionVisibility;
    private CharSequence mainContent;
    private CharSequence subContent;
    private boolean selectable;
    private boolean itemDisable;
    private boolean defaultSelected;
    private boolean locked;
    private SchoolChooseItem parent;

    public SchoolChooseItem(SchoolNode node) {
        this.node = node;
    }

    public SchoolNode getSchoolNode() {
        return node;
    }

    /** 1 for a member's row, 2 for a party's. */
    public int getDataType() {
        return node != null && node.getType() == 1 ? 1 : 2;
    }

    public long getItemId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public void setMainIcon(int mainIcon) {
        this.mainIcon = mainIcon;
    }

    public void setSubIcon(int subIcon) {
        this.subIcon = subIcon;
    }

    public void setSubIconVisibility(int visibility) {
        this.subIconVisibility = visibility;
    }

    public void setActionVisibility(int visibility) {
        this.actionVisibility = visibility;
    }

    public void setMainContent(CharSequence mainContent) {
        this.mainContent = mainContent;
    }

    public void setSubContent(CharSequence subContent) {
        this.subContent = subContent;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setItemDisable(boolean itemDisable) {
        this.itemDisable = itemDisable;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    /** Whether the row came selected (by its id or by its parent's). */
    public boolean isPreSelected() {
        return defaultSelected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setParent(SchoolChooseItem parent) {
        this.parent = parent;
    }

    /** The main text if one was set, else the party's name or the member's name. */
    public CharSequence getTitle() {
        if (mainContent != null) {
            return mainContent;
        }
        if (node != null && node.getParty() != null) {
            return BytesUtil.asString(node.getParty().partyName);
        }
        if (node != null && node.getUserInfo() != null) {
            return node.getUserInfo().getDisplayName();
        }
        return null;
    }

    /** The rows this one was opened under, from the top down to its parent. */
    public List<SchoolChooseItem> getParentChainList() {
        List<SchoolChooseItem> chain = new ArrayList<>();
        for (SchoolChooseItem p = parent; p != null; p = p.parent) {
            chain.add(0, p);
        }
        return chain;
    }
}
