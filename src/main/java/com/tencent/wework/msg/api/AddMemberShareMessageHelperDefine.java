package com.tencent.wework.msg.api;

/**
 * What the add-member share helper tells of a selection of a conversation's messages.
 */
public final class AddMemberShareMessageHelperDefine {

    /** How the selected messages stand against the conversation's shareable ones. */
    public enum SelectType {
        DEFAULT,
        NONE,
        SELECT_ALL,
        SELECT_RECENT
    }

    private AddMemberShareMessageHelperDefine() {
    }
}
