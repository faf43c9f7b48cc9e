package com.tencent.wework.moments.controller

import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.foundation.model.pb.WxtimelineModel

/**
 * The moments index: the posts changed since the last look (new comments, likes), newest first.
 */
class MomentsIndexListFragment : SuperFragment() {

    /** What to load: the posts changed after updateTime, while more remain. */
    data class RequestParam(val updateTime: Long, val hasMore: Boolean)

    /** A loaded page (sns null when there is none), with the asked and the answered hasMore. */
    data class ResponseData(val sns: WxtimelineModel.SnsInfoLList?, val cachedHasMore: Boolean, val hasMore: Boolean)
}
