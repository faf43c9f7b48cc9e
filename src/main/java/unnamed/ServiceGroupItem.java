/*
 * List item for one service group that wraps a WwCustomer.ServiceGroupData. With view type 1 it
 * derives its title from the group name and its secondary text from the group's owners, and gives
 * an empty description. Other view types fall back to BaseListItem. The remaining fields are
 * display flags, an index, a color and an icon id that the owner sets and reads back through plain
 * accessors.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

public class ServiceGroupItem extends BaseListItem {
    /**
     * 服务群数据
     */
    private WwCustomer.ServiceGroupData groupData;
    private int titleTextColor;
    private boolean showMembers;
    private boolean showOwner;
    private boolean showCount;
    private boolean showArrow;
    private int groupIndex;
    private String subtitle;
    private int rightIconResId;

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
    }

    /**
     * For view type 1 with groupData set the title is the group name; otherwise, including a null
     * groupData, the base title is used.
     */
    @Override
    public CharSequence getTitle() {
        // group name
        if (this.getViewType() == 1 && null != groupData) {
            return groupData.groupName;
        }
        return super.getTitle();
    }

    @Override
    public int getViewType() {
        return super.getViewType();
    }

    @Override
    public void setItemStyle(int style) {
        super.setItemStyle(style);
    }

    @Override
    public CharSequence getSecondaryText() {
        // Owner names are joined with commas, department names from ownerData.partyIds first, then
        // user display names from ownerData.vids; namesCount keeps one comma between names across
        // both loops. One party id and two vids give dept,user1,user2, which is then placed into
        // the address_group_managed_by string.
        if (this.getViewType() == 1) {
            StringBuffer groupOwnerStrBuild = new StringBuffer();
            //all member 群所有人
            int namesCount = 0;
            // A null groupData or ownerData leaves the builder empty, which leads to the no-owner
            // text below.
            if (null != this.groupData && null != this.groupData.ownerData) {
                if (!ResourceUtils.isEmpty(this.groupData.ownerData.partyIds)) {
                    for (long partyId : this.groupData.ownerData.partyIds) {
                        String title = MomentsManagerEngine.getInstance().getDepartmentNameByDepartmentId(partyId);
                        if (namesCount != 0) groupOwnerStrBuild.append(",");
                        groupOwnerStrBuild.append(title);
                        ++namesCount;
                    }
                }

                if (!ResourceUtils.isEmpty(this.groupData.ownerData.vids)) {
                    for (long vid : this.groupData.ownerData.vids) {
                        String member = MomentsServerGroupManager.getInstance().getUserDisplayNameByVid(vid);
                        if (namesCount != 0) groupOwnerStrBuild.append(",");
                        groupOwnerStrBuild.append(member);
                        ++namesCount;
                    }
                }
            }

            // With no names, the address_group_owner string fills the same managed-by format.
            if (groupOwnerStrBuild.length() <= 0) {
                String noOwnerStr = ResourceUtils.getString(R.string.address_group_owner);
                return ResourceUtils.getString(R.string.address_group_managed_by, noOwnerStr);
            } else
                return ResourceUtils.getString(R.string.address_group_managed_by, groupOwnerStrBuild.toString());
        }
        return super.getSecondaryText();
    }

    @Override
    public int getItemStyle() {
        return super.getItemStyle();
    }

    @Override
    public CharSequence getDescription() {
        // View type 1 always shows an empty description.
        if (this.getViewType() == 1) {
            return "";

        }
        return super.getDescription();
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
    }

    /**
     * data may be null; getTitle, getSecondaryText and getId each allow for that.
     */
    public ServiceGroupItem(WwCustomer.ServiceGroupData data) {
        this.groupData = data;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setGroupIndex(int index) {
        this.groupIndex = index;
    }

    public void setShowOwner(boolean showOwner) {
        this.showOwner = showOwner;
    }

    public void setShowMembers(boolean showMembers) {
        this.showMembers = showMembers;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    /**
     * Returns the group id, or 0 without group data.
     */
    @Override
    public long getId() {
        if (null != this.groupData) {
            return this.groupData.groupId;
        }
        return 0;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setRightIconResId(int rightIconResId) {
        this.rightIconResId = rightIconResId;
    }

    public WwCustomer.ServiceGroupData getGroupData() {
        return this.groupData;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getGroupIndex() {
        return this.groupIndex;
    }

    public int getRightIconResId() {
        return this.rightIconResId;
    }

    public int getTitleTextColor() {
        return this.titleTextColor;
    }

    public boolean isShowArrow() {
        return this.showArrow;
    }

    public boolean isShowOwner() {
        return showOwner;
    }

    public boolean isShowMembers() {
        return showMembers;
    }

    public boolean isShowCount() {
        return showCount;
    }
}
