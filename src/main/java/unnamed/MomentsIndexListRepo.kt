/*
 * Repository singleton that loads the moments index list. requestData reads the local database
 * first, and that callback then starts a network fetch from update time -1. loadMoreData continues
 * the network fetch from lastUpdateTime. Both callbacks move lastUpdateTime to the update time of
 * the last entry they parse, so paging depends on an earlier load having set it.
 */
package unnamed

import com.tencent.wework.foundation.logic.WxTimelineService
import com.tencent.wework.foundation.model.pb.WxtimelineModel
import com.tencent.wework.moments.controller.MomentsIndexListFragment

private const val TAG = "MomentsIndexListRepo"

object MomentsIndexListRepo : BaseRepository<MomentsIndexListFragment.RequestParam, MomentsIndexListFragment.ResponseData>() {

    /**
     * Stays -1 until a callback has parsed at least one entry; -1 is also the value passed for the
     * first network fetch.
     */
    private var lastUpdateTime: Long = -1

    fun setLastUpdateTime(value: Long) {
        this.lastUpdateTime = value
    }

    internal fun fetchAllTimelineListByUpdateTime(updateTime: Long, hasMore: Boolean, callback: (MomentsIndexListFragment.ResponseData) -> Unit) {

        Logger.d(TAG, "getAllTimelineListByUpdateTime()", updateTime)

        WxTimelineService.getWxTimelineService().GetAllTimelineListByUpdateTime(updateTime, AllTimelineListCallback(hasMore, callback))
    }

    private fun fetchAllTimelineListFromDb(hasMore: Boolean, callback: (MomentsIndexListFragment.ResponseData) -> Unit) {
        WxTimelineService.getWxTimelineService().GetAllTimelineListFromDBByUpdateTime(TimelineDbListCallback(hasMore, callback))
    }

    override fun requestData(param: Any?, callback: (MomentsIndexListFragment.ResponseData) -> Unit, errorCallback: (Int, Any) -> Unit) {
        // A param of any other type throws ClassCastException here.
        param as MomentsIndexListFragment.RequestParam

        Logger.d(TAG, "requestData()", param.updateTime, param.hasMore)

        // With hasMore false nothing is fetched, and an empty final response is returned at once.
        if (!param.hasMore) {
            callback.invoke(MomentsIndexListFragment.ResponseData(null, cachedHasMore = false, hasMore = false))
        } else {
            fetchAllTimelineListFromDb(param.hasMore, callback)
        }
    }

    override fun loadMoreData(cachedParam: Any?, respData: Any?, callback: (MomentsIndexListFragment.ResponseData) -> Unit, errorCallback: (Int, Any) -> Unit) {
        cachedParam as MomentsIndexListFragment.RequestParam?

        Logger.d(TAG, "loadMoreData()", cachedParam?.updateTime, cachedParam?.hasMore, lastUpdateTime)

        // Paging continues only for a SnsInfoL response; any other respData, including null, ends
        // it with hasMore false. A null cachedParam counts as hasMore false.
        if (respData is WxtimelineModel.SnsInfoL) {
            fetchAllTimelineListByUpdateTime(lastUpdateTime, cachedParam?.hasMore
                    ?: false, callback)
        } else {
            callback.invoke(MomentsIndexListFragment.ResponseData(null, cachedHasMore = cachedParam?.hasMore
                    ?: false, hasMore = false))
        }
    }
}
