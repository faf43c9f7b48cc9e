package com.tencent.wework.vote.api;

import java.io.Serializable;

/** The vote whose detail to show, and the conversation (type and remote id) it was sent in. */
public class VoteDetailActivity_Param implements Serializable {
    public Vote vote;
    public long voteId;
    public int conversationType;
    public long conversationId;
}
