/*
 * Matches users from a by-id lookup to the share entries they were requested for, appending one
 * CalendarShareUser per matched user to the caller's list and then delivering it.
 */
package unnamed

import com.tencent.wework.foundation.callback.IGetUserByIdCallback
import com.tencent.wework.foundation.model.User
import com.tencent.wework.foundation.model.pb.CalendarCgi

internal class CalendarMemberUserCallback(private val list : List<CalendarCgi.ShareInfo>, private val ref: ArrayList<CalendarShareUser>,private val callback: (List<CalendarShareUser>) -> Unit) : IGetUserByIdCallback {

    override fun onResult(code: Int , users: Array<User>?) {

        // The result code is not read; an empty or null array delivers the list as it stands.
        if (ResourceUtils.isArrayEmpty(users)) {
            callback(ref)
            return
        }

        users!!.forEach { user ->
            // only the first share entry with a matching vid is taken
            for (item in list) {

                if(item.vid == user.remoteId) {

                    val calendarShareUser = CalendarShareUser(item, user.displayName, user.headUrl, user.job,user)


                    ref.add(calendarShareUser)
                    break
                }
            }
        }
        callback(ref)
    }
}
