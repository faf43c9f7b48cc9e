package com.tencent.wework.contact.api;

import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

import java.util.List;

/**
 * One row of a contact list: a user (type 1), a department (type 2) or a titled entry (an id, a
 * type and a title, such as "invite" or a corp header).
 */
public interface IContactItem {

    int getType();

    /** The user's or department's remote id, or the entry's own id. */
    long getItemId();

    long getVid();

    User getUser();

    Department getDepartment();

    /** The user or department the row shows, or null for a titled entry. */
    Object getItemObject();

    boolean isInvalid();

    boolean isHidden();

    boolean isSearchResult();

    boolean isHighlightMode();

    long getCorpId();

    long getContactCorpId();

    String getTitle();

    String getDisplayName(boolean withAlias);

    String getFullName(boolean withAlias);

    String getRealName();

    String getAliasName();

    String getPhotoUrl();

    String getAvatarUrl();

    String getMobile();

    List<String> getMemberIds();

    String getSortKey();

    void setSortKey(String sortKey);

    int getContactType();

    void setContactType(int contactType);

    int getSourceType();

    void setSourceType(int sourceType);

    void setIconResId(int iconResId);

    void setIndexLabel(String indexLabel);

    String getSectionTitle();

    void setSectionTitle(String sectionTitle);

    void setSectionIndex(String sectionIndex);

    /** The English name of a user row. */
    String getAlias();

    String getSecondaryName();

    CharSequence getCompanyName();

    CharSequence getDescText(boolean withStatus);

    CharSequence getDetailText();

    CharSequence getSubTitle(boolean withStatus, boolean withCorp);

    CharSequence getDisplayText();

    CharSequence getDisplayTitle(boolean withAlias);

    CharSequence getNameText(boolean withAlias);

    CharSequence getTitleText();

    String getShowName();

    void updateTitle(String title);

    CharSequence getRemark(boolean inGroup);

    /** The mobile number; masked, its middle four digits hidden. */
    String getPhoneNumber(boolean masked);

    String getHeaderLetter();

    CharSequence getHeaderText();

    String getHeaderTitle();

    String getIndexKey();

    String getSectionKey();

    String getSortName();

    String getSortName(boolean withAlias);

    /** The name the phone's address book shows for the contact's mobile number (these people by number), else the display name. */
    String getDisplayName(java.util.Map<String, unnamed.ContactInfo> phoneContacts);

    /** The contact's nickname: their alias. */
    String getNickName();

    /** The line describing the contact: the user's description. */
    String getSubDesc();

    /** The name sorted by, where sorting by name consults these infos (by name). */
    String getSortName(java.util.Map<String, unnamed.ContactSortInfo> sortInfos);

    /** The department's place among its siblings, null for other rows. */
    Integer getSortOrder();

    /** Rows with a priority come first, lowest first; null for none. */
    Integer getSortPriority();

    /** Rows without a letter ('#') are listed last. */
    boolean isSortLast();

    int getItemRawType();

    int getActionType();

    int getRecommendSource();

    boolean isEnabled();

    /** The header shown above this row, when it opens a section. */
    void setSectionHeader(String header);

    /** The kind of view the row is shown in: its type (4 a section header). */
    int getViewType();

    /** The picture shown while the row has no photo: an entry's own icon, else the default avatar. */
    int getDefaultAvatarResId();

    /** When the row's user became a contact, in seconds. */
    long getCreateTime();

    /** The time the row is sorted by, in seconds. */
    long getSortTime();

    void setSortTime(long sortTime);

    /** The key a WeChat friend is known by (the union id); null when the item has none. */
    com.tencent.wework.foundation.model.pb.Common.ContactKeyInfo getContactKeyInfo();

    /** The name shown in the conversation: the member's nick name there (inGroup), else the display name. */
    CharSequence getDisplayName(com.tencent.wework.msg.api.ConversationID conversationId, boolean withAlias, boolean inGroup, boolean external);

    CharSequence getDisplayTitle(com.tencent.wework.msg.api.ConversationID conversationId, boolean withAlias, boolean inGroup, boolean external);

    /** What follows the name of a user from outside the enterprise: their company; empty for the others. */
    CharSequence getTitleSuffix();

    /** The colour of the suffix: WeChat users' own, another company's the other. */
    int getTitleColorRes();

    int getCorpNameColor();

    /** What a search found for a search result's row (a SearchedUser), else null. */
    Object getSearchedData();

    /** The search's matched text without the "search all" prefix. */
    String formatSearchedMatchedStr(String matched);

    /** The line under the member's name in the conversation's member list. */
    CharSequence getConversationDetail(com.tencent.wework.msg.api.ConversationID conversationId);

    /** What the row's description tells: 1 the job and the user's status, 0 the job alone. */
    int getDescriptionType();

    CharSequence getDescription(int descriptionType, boolean hideStatus);

    /** The title, the keyword's matches marked (none for a null keyword). */
    android.text.Spannable getHighlightTitle(String keyword, boolean withAlias);

    /** The detail line, the keyword's matches marked (none for a null keyword). */
    android.text.Spannable getHighlightDetail(String keyword);

    /** A tab row's tabs (first, a collection) and its title (second); null when the row has none. */
    unnamed.ItemPair getTabInfo();

    /** The text a link row shows. */
    String getLinkText();
}
