package com.tencent.wework.vote.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.vote.api.IVote;
import com.tencent.wework.vote.api.VoteDetailActivity_Param;

/** The votes of conversations: the intent of a vote's detail screen, carrying its param. */
public class VoteImpl implements IVote {
    private static final String VOTE_DETAIL_ACTIVITY = "com.tencent.wework.vote.controller.VoteDetailActivity";

    @Override
    public Intent obtainIntent_VoteDetailActivity(Context context, VoteDetailActivity_Param param) {
        return new Intent().setClassName(context, VOTE_DETAIL_ACTIVITY).putExtra("data", param);
    }
}
