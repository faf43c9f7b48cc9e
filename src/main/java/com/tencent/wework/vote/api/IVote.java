package com.tencent.wework.vote.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;

/** The votes of conversations: the screen of a vote's detail. */
public interface IVote {

    static IVote get() {
        return MK.service(IVote.class);
    }

    Intent obtainIntent_VoteDetailActivity(Context context, VoteDetailActivity_Param param);
}
