package com.tencent.wework.contact.api;

import java.util.List;

/** What the member picker of a group chat needs to know about the group it adds to. */
public class GroupChatSelectActivity_UiParam {

    public long conversationId;

    /** The members already in the group, self included; null when there are none. */
    public List<Long> memberIds;

    public boolean mergeWechatFriendSupported;

    public boolean corpAllowOutFriend;

    public boolean addMemberConfirm;

    public boolean customerEnabled;
}
