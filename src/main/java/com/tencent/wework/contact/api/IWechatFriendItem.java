package com.tencent.wework.contact.api;

/**
 * A contact row of the add-friends lists: a WeChat friend, a phone contact or a recommended
 * colleague, with what those lists show beside the plain contact item.
 */
public interface IWechatFriendItem extends IContactItem {

    /** Which list the row comes from (13 phone contacts, 14 invited, 15 recommended, 5 searched). */
    int getCategory();

    /** Whether the user has already seen this recommendation. */
    boolean isViewed();

    String getInviteInfo();

    /** The name of the group the recommended person was met in. */
    String getGroupName();

    String getSubDesc();

    /** The WeChat-side remote id of the person, 0 when none. */
    long getExtraWechatRemoteId();

    /** 6 marks a person who may not be added. */
    int getAttributeFlag();

    int getIconResId();

    String getHeadUrl();

    CharSequence getItemName();

    String getName();

    String getNickname();

    void setIndexLetter(String indexLetter);

    void setRecommendReason(int recommendReason);
}
