package com.tencent.wework.colleague.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public interface IColleague {

    static IColleague get() {
        return MK.service(IColleague.class);
    }

    /** The id of the colleague board's post the link leads to; null when it leads to none. */
    String getPostIdFromLinkMessage(WwRichmessage.LinkMessage linkMessage);

    /** The screen composing a new post of the board, filled from param. */
    android.content.Intent obtainIntent_ColleagueNewPostActivity(android.content.Context context, ColleagueNewPostActivity_Param param);

    /** The colleague board's list of posts, opened from the page of from (the post to show first, or null). */
    default android.content.Intent obtainIntent_ColleaguePostListActivity(int from, String postId) {
        return new android.content.Intent().setClassName(unnamed.ResourceUtils.getAppContext(),
                "com.tencent.wework.colleague.controller.ColleaguePostListActivity").putExtra("extra_from", from).putExtra("extra_post_id", postId);
    }
}
