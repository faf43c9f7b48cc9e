package unnamed;

import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

/**
 * A member row of a member list: a user (view type 2, titled with the user's name and job) or a
 * department (view type 3, titled with its name, its parent department as the description). The
 * list's top entry row has item type 1. Rows are equal when they stand for the same member.
 */
public class MemberItem2 extends SelectItem {
    private int itemType;
    private User user;
    private Department department;
    private Department parentDepartment;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        this.department = null;
        this.parentDepartment = null;
        setId(user.getRemoteId());
        setTitle(user.getDisplayName());
        setDescription(StringUtils.nullToEmpty(user.getJob()));
    }

    public Department getDepartment() {
        return department;
    }

    public Department getParentDepartment() {
        return parentDepartment;
    }

    /** parent may be null (not known here); the row then has no description. */
    public void setDepartment(Department department, Department parent) {
        this.department = department;
        this.parentDepartment = parent;
        this.user = null;
        setId(department.getRemoteId());
        setTitle(department.getName());
        setDescription(parent == null ? "" : parent.getName());
    }

    @Override
    public String getTitle() {
        return String.valueOf(super.getTitle());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberItem2)) {
            return false;
        }
        MemberItem2 other = (MemberItem2) o;
        return getViewType() == other.getViewType() && itemType == other.itemType && getId() == other.getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId()) * 31 + getViewType();
    }
}
