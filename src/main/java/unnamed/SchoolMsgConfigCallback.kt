/*
 * Handles the cached message-config reply, the first step after
 * HomeSchoolStudentListRepo.requestData, and decides whether to stop there or go on to load child
 * nodes.
 */
package unnamed

import com.tencent.wework.foundation.callback.ICommonResultDataCallback
import com.tencent.wework.foundation.model.pb.WwHomeschool

class SchoolMsgConfigCallback(private val callback: (HomeSchoolContactsListRsp) -> Unit, private val request: HomeSchoolStudentListReq, private val errorCallback: (Int, Any?) -> Unit): ICommonResultDataCallback {
    override fun onResult(err: Int, bytes: ByteArray?) {
        if (err == 0 && !ResourceUtils.isEmpty(bytes)) {
            // Non-empty bytes are parsed as protobuf; malformed data makes parseFrom throw out of
            // onResult.
            val wrap = WwHomeschool.GetSchoolMsgConfigDataWrap.parseFrom(bytes)
            Logger2.log(HomeSchoolStudentListRepo.TAG, "GetCacheSchoolMsgConfig showInitBar. ", wrap?.msgServiceConfig?.showInitBar)
            if (wrap.msgServiceConfig?.showInitBar == true) {
                // Show the init bar; no node list is loaded
                val response = HomeSchoolContactsListRsp(null, null, null, null, wrap.msgServiceConfig, "")
                callback(response)
            } else {
                // With the bar off, the parsed config, which may be null, travels on to the final
                // response.
                HomeSchoolStudentListRepo.loadChildNodes(request, wrap.msgServiceConfig,
                    callback, errorCallback)
            }
        } else {
            // An error code or empty reply does not stop the list; nodes are still loaded, just
            // without a config.
            HomeSchoolStudentListRepo.loadChildNodes(request, null,
                callback, errorCallback)
        }
    }
}
