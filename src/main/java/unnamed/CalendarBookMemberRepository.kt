/*
 * Resolves share entries into share users: it collects each entry's vid, asks the user manager for
 * those users, and CalendarMemberUserCallback pairs the results back with entries before the
 * callback fires.
 */
package unnamed

import com.tencent.wework.contact.api.IUserManager
import com.tencent.wework.foundation.model.pb.CalendarCgi

/**
 * 处理共享查看的日历成员
 */
object CalendarBookMemberRepository : BaseRepository<List<CalendarCgi.ShareInfo>, List<CalendarShareUser>>() {

    private const val TAG = "CalendarBookMemberRepository"

    override fun requestData( param: Any?, callback: (List<CalendarShareUser>) -> Unit, errorCallback: (Int, Any) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        param as List<CalendarCgi.ShareInfo>?
        val list = ArrayList<CalendarShareUser>()

        // Null or empty input answers at once with an empty list and makes no lookup.
        if(param == null || ResourceUtils.isEmpty(param)) {
            callback(list)
            return
        }
        // Ids keep the entries' order, duplicates included.
        val ids = param.map { it.vid }.toLongArray()
        // 4 is the lookup scene id
        IUserManager.get().getUserByIdWithScene(ids, 4, 0L, CalendarMemberUserCallback(param,list,callback))

    }
    override fun loadMoreData( list: Any?, extra: Any?, callback: (List<CalendarShareUser>) -> Unit, errorCallback: (Int, Any) -> Unit) {

    }
}
