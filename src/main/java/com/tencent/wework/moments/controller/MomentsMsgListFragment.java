package com.tencent.wework.moments.controller;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

/**
 * The moments messages: what happened to the user's posts (likes, comments), newest first.
 */
public class MomentsMsgListFragment extends SuperFragment {

    /** One message of the list, with whether the history ended on the page it came on (code 16). */
    public static final class MsgItem {

        public final Wxtimeline.SnsPushMsg pushMsg;

        public final boolean noMore;

        public MsgItem(Wxtimeline.SnsPushMsg pushMsg, boolean noMore) {
            this.pushMsg = pushMsg;
            this.noMore = noMore;
        }
    }
}
