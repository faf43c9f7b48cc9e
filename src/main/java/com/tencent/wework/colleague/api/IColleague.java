package com.tencent.wework.colleague.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public interface IColleague {

    static IColleague get() {
        return MK.service(IColleague.class);
    }

    /** The id of the colleague board's post the link leads to; null when it leads to none. */
    String getPostIdFromLinkMessage(WwRichmessage.LinkMessage linkMessage);

    /** The colleague board's list of posts (from: where it is opened; postId: the post to show first, or null). */
    android.content.Intent obtainIntent_ColleaguePostListActivity(int from, String postId);
}
