/*
 * Receives the child nodes for a request and turns them into a HomeSchoolContactsListRsp, or
 * reports the failure. For party requests it first lets the repository descend into a single
 * child. Otherwise it sorts the nodes by type, attaches them to the parent node and hands the
 * response to callback.
 */
package unnamed

import com.tencent.wework.foundation.callback.IGetSchoolNodeListCallback
import com.tencent.wework.foundation.model.SchoolNode
import com.tencent.wework.foundation.model.pb.WwHomeschool

class SchoolNodeListCallback(val request: HomeSchoolStudentListReq,
                             val callback: (HomeSchoolContactsListRsp) -> Unit,
                             val errorCallback: (Int, Any?) -> Unit,
                             val config: WwHomeschool.MsgServiceConfig?): IGetSchoolNodeListCallback {
    override fun onResult(code: Int, message: String?, nodes: Array<out SchoolNode>?) {
        Logger2.log(HomeSchoolStudentListRepo.TAG,
            "GetChildNodeListByParty()->onResult:", code, message, ResourceUtils.formatForLog(nodes))
        if (code == 0) {
            if (request.isPartyRequest) {
                // A true result means a new request now owns the callbacks, so this result is
                // dropped without answering.
                if (!request.isSubLevel && HomeSchoolStudentListRepo.tryLoadSubLevel(request, nodes,
                        callback, errorCallback)) {
                    return
                }
                if (request.isSubLevel && HomeSchoolStudentListRepo.tryLoadSubLevelNonAdmin(request, nodes,
                        callback, errorCallback)) {
                    return
                }
            }
            val subNodeList = ArrayList<SchoolNode>()
            val contactList = ArrayList<SchoolNode>()
            val studentList = ArrayList<SchoolNode>()
            // Every node goes into subNodeList, type 1 also into studentList and type 0 also into
            // contactList; other types appear only in subNodeList. Example: nodes of types 0, 1
            // and 3 give one contact, one student and three sub nodes.
            nodes?.forEach {
                subNodeList.add(it)
                if (it.type == 1) {
                    studentList.add(it)
                } else if (it.type == 0) {
                    contactList.add(it)
                }
            }
            val subNodeListArr = subNodeList.toTypedArray()

            val parentNode = request.parent
            // The full list is stored on the parent itself, which is the same node returned in the
            // response; a null parent skips this step.
            parentNode?.setSubNodeList(subNodeListArr)

            val response = HomeSchoolContactsListRsp(parentNode, contactList, studentList, request.parentChainList, config, "")
            callback(response)
        } else {
            // On failure a toast is shown and the error callback receives the code and message.
            if (message.isNullOrEmpty()) {
                // A null or empty message falls back to a fixed string resource for the toast.
                ToastUtil.show(ResourceUtils.getString(R.string.e2), 0)
            } else {
                ToastUtil.show(message, 0)
            }
            errorCallback(code, message)
        }
    }
}
