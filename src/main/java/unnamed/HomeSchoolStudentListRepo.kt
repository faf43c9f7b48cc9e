/*
 * Loads the child node list of a school node in chained asynchronous steps. requestData asks for
 * the cached message config, and SchoolMsgConfigCallback either answers with the config alone or
 * calls loadChildNodes. SchoolNodeListCallback then builds the response. When a party request
 * yields exactly one type-0 node, the tryLoadSubLevel methods start requestData again on that
 * node, so the caller's callback gets the deeper level's result instead.
 */
package unnamed

import com.tencent.wework.foundation.logic.HomeSchoolService
import com.tencent.wework.foundation.logic.NewHomeSchoolService
import com.tencent.wework.foundation.model.SchoolNode
import com.tencent.wework.foundation.model.pb.WwHomeschool
import com.tencent.wework.login.api.IAccount
import java.util.ArrayList

object HomeSchoolStudentListRepo : BaseRepository<HomeSchoolStudentListReq, HomeSchoolContactsListRsp>() {
    /**
     * Log tag shared with the two callback classes, so the whole chain logs under one tag.
     */
    val TAG = "HomeSchoolStudentListRepo"

    override fun requestData(param: Any?,
                             callback: (HomeSchoolContactsListRsp) -> Unit,
                             errorCallback: (Int, Any?) -> Unit) {
        // The cast throws if param is null or not a HomeSchoolStudentListReq; the party id is
        // logged as 0 when parent or party is absent.
        param as HomeSchoolStudentListReq
        Logger2.log(TAG, "GetChildNodeListByParty() requestData:", param.parent?.party?.partyid ?: 0,
            param.isPartyRequest)
        // Only starts the chain; the list arrives later through callback or errorCallback, never
        // as a return value.
        HomeSchoolService.getService().GetCacheSchoolMsgConfig(
            SchoolMsgConfigCallback(callback, param, errorCallback)
        )
    }

    override fun loadMoreData(request: Any?,
                              paginationData: Any?,
                              callback: (HomeSchoolContactsListRsp) -> Unit,
                              errorCallback: (Int, Any?) -> Unit) {
        // No paging for this list
    }

    /**
     * A null array counts as 0, so callers need no separate null check.
     */
    private fun countNodesOfType(nodes: Array<out SchoolNode>?, type: Int): Int {
        return nodes?.count { it.type == type } ?: 0
    }

    /**
     * SchoolMsgConfigCallback calls this with the parsed config, or with null when no config could
     * be read; the config is carried through to the final response.
     */
    internal fun loadChildNodes(request: HomeSchoolStudentListReq,
                                       responseMsg: WwHomeschool.MsgServiceConfig?,
                                       callback: (HomeSchoolContactsListRsp) -> Unit,
                                       errorCallback: (Int, Any?) -> Unit) {
        val service = NewHomeSchoolService.getService()
        service.GetChildNodeListByNode(request.parent, request.level, true,
            SchoolNodeListCallback(request, callback, errorCallback, responseMsg))
    }

    /**
     * Returns true only when it has started a new request, which tells the caller not to answer
     * now. Example: with party type 1 and nodes of types 0 and 1 there is one type-0 node; an
     * admin passes because 1 < 2, and the new request uses that node as parent with the chain
     * extended by it.
     */
    internal fun tryLoadSubLevel(request: HomeSchoolStudentListReq,
                                        nodes: Array<out SchoolNode>?,
                                        callback: (HomeSchoolContactsListRsp) -> Unit,
                                        errorCallback: (Int, Any?) -> Unit): Boolean {
        // Only type-0 nodes are counted; nodes of other types do not prevent the descent.
        val studentNodeCount = countNodesOfType(nodes, 0)
        // A missing parent or party counts as type 0, which passes the at-most-4 check.
        if (studentNodeCount == 1 && (request.parent?.party?.type ?: 0) <= 4) {
            if (IAccount.get().isCurrentUserEnterpriseAdmin()) {
                // For admins only party types 0 and 1 descend; non-admins are stopped by
                // restricted nodes instead.
                if ((request.parent?.party?.type ?: 0) >= 2) {
                    return false
                }
            } else if (HomeSchoolUtils.isRestrictedNode(request.parent)) {
                return false
            }
            val onlyChild = nodes?.filter { it.type == 0 }?.firstOrNull()
            if (onlyChild != null) {
                val subOnlyChildList = ArrayList<SchoolNode>()
                // The chain is copied into a new list, so the original request's parentChainList
                // is left unchanged.
                request.parentChainList?.forEach {
                    subOnlyChildList.add(it)
                }
                subOnlyChildList.add(onlyChild)

                // isSubLevel is passed on unchanged (false on this path), so the next result is
                // checked by tryLoadSubLevel again and the descent repeats while each level has
                // one type-0 node.
                requestData(HomeSchoolStudentListReq(
                    onlyChild, request.level, request.isSubLevel, request.isPartyRequest,
                    subOnlyChildList
                ), callback, errorCallback)
                return true
            }
        }
        return false
    }

    /**
     * Admins never descend here; for others the descent needs isSubLevel, exactly one type-0 node,
     * a party type of at most 4 and a parent that is not restricted.
     */
    internal fun tryLoadSubLevelNonAdmin(request: HomeSchoolStudentListReq,
                                                nodes: Array<out SchoolNode>?,
                                                callback: (HomeSchoolContactsListRsp) -> Unit,
                                                errorCallback: (Int, Any?) -> Unit): Boolean {
        if (IAccount.get().isCurrentUserEnterpriseAdmin())
            return false

        val studentNodeCount = countNodesOfType(nodes, 0)
        if (request.isSubLevel && studentNodeCount == 1 && ((request.parent?.party?.type ?: 0) <= 4 &&
                        !HomeSchoolUtils.isRestrictedNode(request.parent))) {
            val onlyChild = nodes?.filter { it.type == 0 }?.firstOrNull()
            if (onlyChild != null) {
                val subOnlyChildList = ArrayList<SchoolNode>()
                request.parentChainList?.forEach {
                    subOnlyChildList.add(it)
                }
                subOnlyChildList.add(onlyChild)

                // The new request keeps isSubLevel true, so further single-child levels are
                // handled by this method again.
                requestData(HomeSchoolStudentListReq(
                    onlyChild, request.level, request.isSubLevel, request.isPartyRequest,
                    subOnlyChildList
                ), callback, errorCallback)
                return true
            }
        }
        return false
    }
}
