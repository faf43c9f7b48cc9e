package com.tencent.wework.contact.impl;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** A contact-list row over a user, a department or a titled entry. */
public class ContactItem implements IContactItem {

    private final int type;
    private final long itemId;
    private final User user;
    private final Department department;
    private final String title;
    private final boolean searchResult;
    private final boolean highlightMode;
    private String sortKey;
    private int contactType;
    private int sourceType;
    private int iconResId;
    private String indexLabel = "";
    private String sectionTitle = "";
    private String sectionIndex = "";

    ContactItem(int type, User user, Department department, long itemId, String title, boolean searchResult,
            boolean highlightMode) {
        this.type = type;
        this.user = user;
        this.department = department;
        this.itemId = itemId;
        this.title = title == null ? "" : title;
        this.searchResult = searchResult;
        this.highlightMode = highlightMode;
    }

    static ContactItem of(int type, Object item, boolean searchResult, boolean highlightMode) {
        if (item instanceof User) {
            User user = (User) item;
            return new ContactItem(type, user, null, user.getRemoteId(), user.getDisplayName(), searchResult,
                    highlightMode);
        }
        if (item instanceof Department) {
            Department department = (Department) item;
            return new ContactItem(type, null, department, department.getRemoteId(), department.getName(),
                    searchResult, highlightMode);
        }
        return new ContactItem(type, null, null, 0L, "", searchResult, highlightMode);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public long getVid() {
        return user == null ? 0L : user.getRemoteId();
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Department getDepartment() {
        return department;
    }

    @Override
    public Object getItemObject() {
        return user != null ? user : department;
    }

    /** A user or department row without its user or department, or with no id. */
    @Override
    public boolean isInvalid() {
        return (type == 1 && user == null) || (type == 2 && department == null)
                || ((type == 1 || type == 2) && itemId <= 0L);
    }

    /** A user who never activated the account is hidden from lists. */
    @Override
    public boolean isHidden() {
        return user != null && !user.isUserActivated();
    }

    @Override
    public boolean isSearchResult() {
        return searchResult;
    }

    @Override
    public boolean isHighlightMode() {
        return highlightMode;
    }

    @Override
    public long getCorpId() {
        return user == null ? 0L : user.getCorpId();
    }

    @Override
    public long getContactCorpId() {
        return getCorpId();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDisplayName(boolean withAlias) {
        return user == null ? title : user.getDisplayName("", withAlias, 0);
    }

    @Override
    public String getDisplayName(String remark, boolean withAlias, boolean englishFirst, boolean remarkFirst) {
        return user == null ? title : user.getDisplayName(remark, withAlias, 0, englishFirst, remarkFirst);
    }

    @Override
    public String getFullName(boolean withAlias) {
        String name = getDisplayName(withAlias);
        return user == null || user.getCorpName().isEmpty() ? name : name + "@" + user.getCorpName();
    }

    @Override
    public String getRealName() {
        return user == null ? title : user.getRealName();
    }

    @Override
    public String getAliasName() {
        return user == null ? "" : user.getEnglishName();
    }

    @Override
    public String getPhotoUrl() {
        return user == null ? "" : user.getHeadUrl();
    }

    @Override
    public String getAvatarUrl() {
        return getPhotoUrl();
    }

    @Override
    public String getMobile() {
        return user == null ? "" : user.getMobilePhone();
    }

    /** The ids of the users the row stands for, as strings. */
    @Override
    public List<String> getMemberIds() {
        List<String> ids = new ArrayList<>();
        if (user != null) {
            ids.add(String.valueOf(user.getRemoteId()));
        }
        return ids;
    }

    /** The key rows are sorted by: the one set, else the English name or name. */
    @Override
    public String getSortKey() {
        if (sortKey != null) {
            return sortKey;
        }
        return user != null && !user.getEnglishName().isEmpty() ? user.getEnglishName() : getDisplayName(false);
    }

    @Override
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    @Override
    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel == null ? "" : indexLabel;
    }

    @Override
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle == null ? "" : sectionTitle;
    }

    @Override
    public void setSectionIndex(String sectionIndex) {
        this.sectionIndex = sectionIndex == null ? "" : sectionIndex;
    }
}
