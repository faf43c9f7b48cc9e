/*
 * Handles the local-database timeline result. On success it parses the list, moves the repository
 * cursor to the last entry's update time and answers the callback with hasMore false. After either
 * branch it starts a network fetch from -1 with the same callback, so the callback can run once
 * for cached data and again for network data.
 */
package unnamed

import com.tencent.wework.foundation.callback.ICommonPbDataCallback
import com.tencent.wework.foundation.model.pb.WxtimelineModel
import com.tencent.wework.moments.controller.MomentsIndexListFragment

private const val TAG = "MomentsIndexListRepo"

internal class TimelineDbListCallback constructor(private val cachedHasMore: Boolean, private val callback: (MomentsIndexListFragment.ResponseData) -> Unit) : ICommonPbDataCallback {

    override fun onResult(errorCode: Int, errMsg: String?, data: ByteArray?) {

        var dataSize = 0
        if (errorCode == 0 && data != null) {
            val sns = WxtimelineModel.SnsInfoLList.parseFrom(data)

            val momentsWrap = MomentsIndexListFragment.ResponseData(sns, cachedHasMore, false)

            sns.infos.forEach {
                dataSize++
                MomentsIndexListRepo.setLastUpdateTime(it.sns.updateTime)
            }

            callback.invoke(momentsWrap)
        } else {
            // A failed read shows a toast when errMsg is non-empty but does not stop the network
            // fetch below.
            if (!errMsg.isNullOrEmpty()) {
                ToastUtil.showToast(errMsg, 0)
            }
        }
        Logger.d(TAG, "getAllTimelineListFromDBByUpdateTime", "errorCode ", errorCode, "errMsg ", errMsg, "dataSize ", dataSize)

        MomentsIndexListRepo.fetchAllTimelineListByUpdateTime(-1, cachedHasMore, callback)
    }
}
