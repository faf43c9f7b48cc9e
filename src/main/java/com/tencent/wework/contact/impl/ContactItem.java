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
    private String title;
    private final boolean searchResult;
    private final boolean highlightMode;
    private String sortKey;
    private int contactType;
    private int sourceType;
    private int iconResId;
    private String indexLabel = "";
    private String sectionTitle = "";
    private String sectionIndex = "";
    private long sortTime;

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

    @Override
    public String getAlias() {
        return getAliasName();
    }

    @Override
    public String getSecondaryName() {
        return getAliasName();
    }

    @Override
    public CharSequence getCompanyName() {
        return user == null ? "" : user.getCorpName();
    }

    @Override
    public CharSequence getDescText(boolean withStatus) {
        if (user == null) {
            return "";
        }
        return withStatus && !user.getUserStatusDesc().isEmpty() ? user.getJob() + " " + user.getUserStatusDesc()
                : user.getJob();
    }

    @Override
    public CharSequence getDetailText() {
        return getDescText(false);
    }

    @Override
    public CharSequence getSubTitle(boolean withStatus, boolean withCorp) {
        CharSequence desc = getDescText(withStatus);
        return withCorp && user != null && user.isOutFriend() ? user.getCorpName() : desc;
    }

    @Override
    public CharSequence getDisplayText() {
        return getDisplayName(false);
    }

    @Override
    public CharSequence getDisplayTitle(boolean withAlias) {
        return getDisplayName(withAlias);
    }

    @Override
    public CharSequence getNameText(boolean withAlias) {
        return getDisplayName(withAlias);
    }

    @Override
    public CharSequence getTitleText() {
        return getDisplayName(false);
    }

    @Override
    public String getShowName() {
        return getDisplayName(false);
    }

    @Override
    public void updateTitle(String title) {
        this.title = title == null ? "" : title;
    }

    @Override
    public CharSequence getRemark(boolean inGroup) {
        return user == null ? "" : user.getRealRemark();
    }

    @Override
    public String getPhoneNumber(boolean masked) {
        String mobile = getMobile();
        if (!masked || mobile.length() < 7) {
            return mobile;
        }
        int start = (mobile.length() - 4) / 2;
        return mobile.substring(0, start) + "****" + mobile.substring(start + 4);
    }

    @Override
    public String getHeaderLetter() {
        return String.valueOf(indexChar());
    }

    @Override
    public CharSequence getHeaderText() {
        return sectionTitle;
    }

    @Override
    public String getHeaderTitle() {
        return sectionTitle;
    }

    @Override
    public String getIndexKey() {
        return indexLabel.isEmpty() ? getHeaderLetter() : indexLabel;
    }

    @Override
    public String getSectionKey() {
        return sectionIndex.isEmpty() ? getHeaderLetter() : sectionIndex;
    }

    @Override
    public String getSortName() {
        return getSortName(false);
    }

    @Override
    public String getSortName(boolean withAlias) {
        return withAlias ? getDisplayName(true) : getSortKey();
    }

    @Override
    public String getDisplayName(java.util.Map<String, unnamed.ContactInfo> phoneContacts) {
        unnamed.ContactInfo info = phoneContacts == null ? null : phoneContacts.get(getMobile());
        return info == null || android.text.TextUtils.isEmpty(info.displayName) ? getDisplayName(false) : info.displayName;
    }

    @Override
    public String getNickName() {
        return getAlias();
    }

    @Override
    public String getSubDesc() {
        return getUser() == null ? "" : getUser().getDescription();
    }

    /** The infos hold nothing that changes a contact's sort name. */
    @Override
    public String getSortName(java.util.Map<String, unnamed.ContactSortInfo> sortInfos) {
        return getSortName();
    }

    @Override
    public Integer getSortOrder() {
        return department == null ? null : department.getOrder();
    }

    @Override
    public Integer getSortPriority() {
        return null;
    }

    @Override
    public boolean isSortLast() {
        return indexChar() == '#';
    }

    private char indexChar() {
        String key = getSortKey();
        char first = key == null || key.isEmpty() ? '#' : Character.toUpperCase(key.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    @Override
    public int getItemRawType() {
        return type;
    }

    @Override
    public int getActionType() {
        // A user row offers to add the user (1), or says the user is added already (4).
        if (user == null) {
            return 0;
        }
        return com.tencent.wework.foundation.logic.ContactService.getService().IsContactAdded(user.getRemoteId()) ? 4 : 1;
    }

    @Override
    public int getRecommendSource() {
        return 0;
    }

    /** Rows can be picked unless they stand for nothing or for a user who never activated. */
    @Override
    public boolean isEnabled() {
        return !isInvalid() && !isHidden();
    }

    @Override
    public void setSectionHeader(String header) {
        setSectionTitle(header);
    }

    @Override
    public long getCreateTime() {
        return user == null ? 0L : user.getCreateTime();
    }

    @Override
    public long getSortTime() {
        return sortTime;
    }

    @Override
    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    @Override
    public int getViewType() {
        return type;
    }

    @Override
    public int getDefaultAvatarResId() {
        return iconResId != 0 ? iconResId : com.tencent.wework.common.views.PhotoImageView.DEFAULT_AVATAR;
    }

    @Override
    public com.tencent.wework.foundation.model.pb.Common.ContactKeyInfo getContactKeyInfo() {
        if (user == null || user.getInfo() == null || user.getInfo().unionid == null || user.getInfo().unionid.isEmpty()) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.Common.ContactKeyInfo info = new com.tencent.wework.foundation.model.pb.Common.ContactKeyInfo();
        info.contactKey = user.getInfo().unionid;
        return info;
    }

    @Override
    public CharSequence getDisplayName(com.tencent.wework.msg.api.ConversationID conversationId, boolean withAlias, boolean inGroup, boolean external) {
        String nickName = inGroup && user != null && conversationId != null
                ? com.tencent.wework.foundation.logic.ConversationService.getService().getNickName(conversationId.getConversationLocalId(), user.getRemoteId())
                : "";
        return nickName.isEmpty() ? getDisplayName(withAlias) : nickName;
    }

    @Override
    public CharSequence getDisplayTitle(com.tencent.wework.msg.api.ConversationID conversationId, boolean withAlias, boolean inGroup, boolean external) {
        return getDisplayName(conversationId, withAlias, inGroup, external);
    }

    @Override
    public CharSequence getTitleSuffix() {
        return user != null && user.isOutFriend() ? user.getCorpName() : "";
    }

    @Override
    public int getTitleColorRes() {
        return user != null && user.isWeixinXidUser() ? unnamed.R.color.add_member_confirm_header_color_res_id_2 : unnamed.R.color.add_member_confirm_header_color_res_id;
    }

    @Override
    public int getCorpNameColor() {
        return getTitleColorRes();
    }

    @Override
    public Object getSearchedData() {
        return searchResult && user != null ? new com.tencent.wework.foundation.logic.search.SearchedUser(user) : null;
    }

    @Override
    public String formatSearchedMatchedStr(String matched) {
        String prefix = unnamed.ResourceUtils.getString(unnamed.R.string.searched_global_startwith);
        return matched != null && matched.startsWith(prefix) ? matched.substring(prefix.length()) : matched;
    }

    @Override
    public CharSequence getConversationDetail(com.tencent.wework.msg.api.ConversationID conversationId) {
        return getDescText(false);
    }

    @Override
    public int getDescriptionType() {
        return user != null && !user.getUserStatusDesc().isEmpty() ? 1 : 0;
    }

    @Override
    public CharSequence getDescription(int descriptionType, boolean hideStatus) {
        return getDescText(descriptionType == 1 && !hideStatus);
    }

    @Override
    public android.text.Spannable getHighlightTitle(String keyword, boolean withAlias) {
        return highlight(getDisplayTitle(withAlias), keyword);
    }

    @Override
    public android.text.Spannable getHighlightDetail(String keyword) {
        return highlight(getDetailText(), keyword);
    }

    private static android.text.Spannable highlight(CharSequence text, String keyword) {
        android.text.SpannableString spannable = new android.text.SpannableString(text == null ? "" : text);
        int start = keyword == null || keyword.isEmpty() ? -1 : spannable.toString().indexOf(keyword);
        if (start >= 0) {
            spannable.setSpan(new android.text.style.ForegroundColorSpan(android.graphics.Color.BLUE), start, start + keyword.length(), 0);
        }
        return spannable;
    }

    /** A contact row has no tabs. */
    @Override
    public unnamed.ItemPair getTabInfo() {
        return null;
    }

    @Override
    public String getLinkText() {
        return title;
    }
}
