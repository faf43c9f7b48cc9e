package com.tencent.wework.contact.impl;

import com.tencent.wework.contact.api.IWechatFriendItem;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;

/** A row of the add-friends lists over a user: the list it comes from is its contact type. */
public class WechatFriendItem extends ContactItem implements IWechatFriendItem {

    private int recommendReason;

    WechatFriendItem(int type, User user, boolean searchResult) {
        super(type, user, null, user == null ? 0L : user.getRemoteId(), user == null ? "" : user.getDisplayName(),
                searchResult, false);
    }

    @Override
    public int getCategory() {
        return getContactType();
    }

    /** Seen once the recommendations of its list were marked read. */
    @Override
    public boolean isViewed() {
        return ContactService.getService().getNewRecommendNum(getCategory()) == 0;
    }

    /** What the person was invited by: the mobile number. */
    @Override
    public String getInviteInfo() {
        return getMobile();
    }

    @Override
    public String getGroupName() {
        return "";
    }

    @Override
    public long getExtraWechatRemoteId() {
        return getUser() != null && getUser().isWeixinXidUser() ? getUser().getRemoteId() : 0L;
    }

    @Override
    public int getAttributeFlag() {
        return getUser() == null ? 0 : getUser().getExtraAttribute();
    }

    @Override
    public int getIconResId() {
        return getDefaultAvatarResId();
    }

    @Override
    public String getHeadUrl() {
        return getPhotoUrl();
    }

    @Override
    public CharSequence getItemName() {
        return getName();
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getNickname() {
        return getAlias();
    }

    @Override
    public void setIndexLetter(String indexLetter) {
        setIndexLabel(indexLetter);
    }

    @Override
    public void setRecommendReason(int recommendReason) {
        this.recommendReason = recommendReason;
    }

    /** The code of why the person is recommended. */
    public int getRecommendReason() {
        return recommendReason;
    }
}
