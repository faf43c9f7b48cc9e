package com.tencent.wework.moments.controller;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;

/**
 * The moments timeline: the posts members shared to customers' timelines, newest first.
 */
public class MomentsListFragment extends SuperFragment {

    /** One post of the list, with whether older posts remain after the page it came on. */
    public static final class TimelineItem {

        public final WxtimelineModel.SnsInfoL info;

        public final boolean hasMore;

        public TimelineItem(WxtimelineModel.SnsInfoL info, boolean hasMore) {
            this.info = info;
            this.hasMore = hasMore;
        }
    }
}
