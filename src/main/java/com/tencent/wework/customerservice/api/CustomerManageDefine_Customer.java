package com.tencent.wework.customerservice.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.msg.api.IConversation;

import unnamed.ConversationEngineDefine;

/**
 * One row of the customer lists: a customer and the member who follows them, or a row of another
 * view type (the header banner) that is not a customer.
 */
public class CustomerManageDefine_Customer {

    /** The kinds of row; a list counts only DEFAULT rows as customers. */
    public enum ViewType {
        DEFAULT,
        HEADER_BANNER
    }

    // The colour of the customer's corp suffix after the name
    private static final int TITLE_SUFFIX_COLOR = 0xFFF0A020;

    private final long customerId;
    private final long timeInSeconds;
    private int viewType = ViewType.DEFAULT.ordinal();

    public CustomerManageDefine_Customer(WwCustomer.CustomerRelationInfo info) {
        this.customerId = info.customerId;
        this.timeInSeconds = info.createTime;
    }

    /** The customer's vid. */
    public long getCustomerId() {
        return customerId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** When the relation was made, in seconds. */
    public long getTimeInSeconds() {
        return timeInSeconds;
    }

    /** Rows that are not customers (the banner) are special: they are not sorted among them. */
    public boolean isSpecial() {
        return viewType != ViewType.DEFAULT.ordinal();
    }

    /** The customer's name as known locally, empty until the user is fetched. */
    public CharSequence getTitle() {
        ConversationEngineDefine.ConversationUser user = IConversation.get().getUser(customerId);
        return user != null ? user.getDisplayName() : "";
    }

    /** "@" and the customer's corp, empty when the corp is not known. */
    public String getTitleSuffix() {
        ConversationEngineDefine.ConversationUser user = IConversation.get().getUser(customerId);
        if (user == null || user.getUser() == null || user.getUser().getCorpName() == null
                || user.getUser().getCorpName().isEmpty()) {
            return "";
        }
        return "@" + user.getUser().getCorpName();
    }

    /** The colour of the title suffix. */
    public int getTitleExtra() {
        return TITLE_SUFFIX_COLOR;
    }
}
