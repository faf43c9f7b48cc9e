/*
 * Handles the result of fetching the timeline list by update time. It parses the returned list,
 * reports counts of entries that carry new messages, advances MomentsIndexListRepo's update-time
 * cursor and passes a ResponseData to the callback.
 */
package unnamed

import com.tencent.wework.foundation.callback.IGetAllTimelineListCallback
import com.tencent.wework.foundation.model.pb.WxtimelineModel
import com.tencent.wework.moments.controller.MomentsIndexListFragment
import com.tencent.wework.statistics.SS

private const val TAG = "MomentsIndexListRepo"

internal class AllTimelineListCallback constructor(private val cachedHasMore: Boolean, private val callback: (MomentsIndexListFragment.ResponseData) -> Unit) : IGetAllTimelineListCallback {

    /**
     * These are instance fields, so the counts keep growing if onResult runs more than once on the
     * same object.
     */
    private var hasNewMsg: Boolean = false
    private var newMsgCount: Int = 0
    private var newDetailCount: Int = 0

    override fun onResult(errorCode: Int, errMsg: String?, data: ByteArray?, hasMore: Boolean) {

       var dataSize = 0

        if (errorCode == 0) {
            if (data == null) {
                // Success with no payload still answers the callback, with a null list and hasMore
                // false.
                callback.invoke(MomentsIndexListFragment.ResponseData(null, cachedHasMore, false))
            } else {
                val sns = WxtimelineModel.SnsInfoLList.parseFrom(data)

                val momentsWrap = MomentsIndexListFragment.ResponseData(sns, cachedHasMore, hasMore)

                // Each entry overwrites the repository cursor, so the cursor ends at the last
                // entry's update time, which loadMoreData then fetches from.
                sns.infos.forEach {
                    dataSize++
                    if (it.msgList.isNotEmpty()) {
                        hasNewMsg = true
                        newMsgCount += it.msgList.size
                        newDetailCount++
                    }
                    MomentsIndexListRepo.setLastUpdateTime(it.sns.updateTime)
                }

                if (hasNewMsg) {
                    SS.f(79503294, "moments_newmsg", 1)
                    SS.f(79503294, "moments_newmsg_detail_moments", newDetailCount)
                    SS.f(79503294, "moments_newmsg_detail_msg", newMsgCount)
                }

                callback.invoke(momentsWrap)
            }
        } else {
            // On failure the callback is never invoked, and a toast appears only when errMsg is
            // non-empty.
            if (!errMsg.isNullOrEmpty()) {
                ToastUtil.showToast(errMsg, 0)
            }
        }

        Logger.d(TAG, "GetAllTimelineListByUpdateTime", "errorCode ", errorCode, "errMsg ", errMsg, "dataSize ", dataSize, "hasMore ", hasMore)
    }
}
