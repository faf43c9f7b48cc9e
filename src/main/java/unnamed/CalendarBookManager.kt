/*
 * Turns calendar sources into CalendarBookItem objects and delivers them through callbacks. An
 * occurrence is resolved through its book's account id, calendar id and numeric type. Type 3 goes
 * through the protocol service in two steps: fetch all profiles, pick the account, then fetch that
 * account's folder list. Type 1 reads device calendars through CalendarManager, and type 2 is a
 * direct lookup in CalendarService. Folders become CalendarDetail through toDetail, which maps
 * colour indices onto a fixed palette and sets or clears a flag bit from privilege bits. There is
 * no mutable state; results arrive only through callbacks, and some paths end without calling back
 * at all.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.tencent.wework.foundation.logic.CalendarProtocolService
import com.tencent.wework.foundation.logic.CalendarProtocolService.AllCalendarFolderCallback
import com.tencent.wework.foundation.logic.CalendarProtocolService.AllProfileCallback
import com.tencent.wework.foundation.logic.CalendarService
import com.tencent.wework.foundation.model.pb.CalendarCgi.CalendarDetail
import com.tencent.wework.foundation.model.pb.CalendarCgi.CalendarSourceInfo
import com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol.CalendarAccountInfo
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol.CalendarFolder
import com.tencent.wework.login.api.IAccount

/**
 * Holds no instance state, because every member lives in the companion object, so callers reach
 * these functions through the class name without creating an instance.
 */
@KeepAnnotation
class CalendarBookManager {

    companion object {

        @KeepAnnotation
        interface ListCallback {
            /**
             * Receives the books of one account. loadAllProfiles may call it once for each
             * qualifying account, each time with a fresh list.
             */
            fun onLoaded(books: ArrayList<CalendarBookItem>)
        }

        @KeepAnnotation
        interface DetailCallback {
            /**
             * A null book means no match was found, the account or folder was missing, or local
             * calendar permission was not granted.
             */
            fun onLoaded(book: CalendarBookItem?)
        }

        @KeepAnnotation
        interface FolderCallback {
            /**
             * Both arguments are null on any failure. On success both are set, and the folder
             * belongs to the account passed alongside it.
             */
            fun onFolderLoaded(accountInfo: CalendarAccountInfo?, folder: CalendarFolder?)
        }

        const val TAG = "CalendarBookManager"

        /**
         * Palette indexed by a folder's colour number; getColorByIndex wraps indices modulo its
         * eight entries.
         */
        val colorIds = intArrayOf(
            R.color.c1,
            R.color.c02,
            R.color.c03,
            R.color.c04,
            R.color.c05,
            R.color.c06,
            R.color.c07,
            R.color.c08
        )

        fun getColorByIndex(index: Int): Int {
            // Example: index 10 gives 10 % 8 = 2, so colorIds[2] (R.color.c03) is resolved to a
            // colour value through ResourceUtils.
            return ResourceUtils.getColor(colorIds[index % colorIds.size])
        }

        fun toDetail(data: CalendarFolder): CalendarDetail {
            val ret = CalendarDetail().apply {
                calId = data.folderId
                title = data.name
                // data.color is treated as a palette index, not as a colour value.
                color = getColorByIndex(data.color)

                // Privilege bits 1 shl 1 (value 2) and 1 shl 2 (value 4) are tested. If either is
                // set, bit 8192 is cleared from the detail's flag; otherwise it is set. Example:
                // privilege 6 clears it, while privilege 1 sets it.
                if (ResourceUtils.hasFlag(data.privilege, 1 shl 1) || ResourceUtils.hasFlag(data.privilege, 1 shl 2)) {
                    flag = flag and 8192L.inv()
                } else {
                    flag = flag or 8192L
                }
            }
            return ret
        }

        fun loadOccurrence(occ: CalOccurrence?, callback: DetailCallback) {
            // Each safe call yields null when occ or its calendarBook is missing. A null calId
            // then makes loadCalendarByType return without ever invoking the callback.
            val accountId = occ?.calendarBook?.accountId?.let { ByteStringUtil.toUtf8String(it) }
            val calId = occ?.calendarBook?.id?.let { ByteStringUtil.toUtf8String(it) }
            val type = occ?.calendarBook?.type

            loadCalendarByType(accountId, calId, type, callback)
        }

        fun loadOccurrenceWithAccount(occurrence: CalOccurrence, callback: FolderCallback) {
            // A missing book, or an empty account or calendar id, is reported at once as (null,
            // null) before any service call.
            if (occurrence.calendarBook == null || ResourceUtils.isEmpty(occurrence.calendarBook.accountId) || ResourceUtils.isEmpty(occurrence.calendarBook.id)) {
                callback.onFolderLoaded(null, null)
                return
            }

            // Both ids are decoded from UTF-8 byte strings because loadProfileFolder compares them
            // against decoded profile and folder ids.
            val accountId = ByteStringUtil.toUtf8String(occurrence.calendarBook.accountId)
            val calId = ByteStringUtil.toUtf8String(occurrence.calendarBook.id)
            loadProfileFolder(accountId, calId, callback)
        }

        /**
         * Fetches all profiles and keeps accounts whose accountStatus is 0 and which either are
         * not from mail or have syncMailCalendar set. It then requests each kept account's folder
         * list. Each list arrives in its own callback and yields a separate onLoaded call, so the
         * caller may receive several lists, or none if no account qualifies or every folder array
         * is empty.
         */
        fun loadAllProfiles(callback: ListCallback) {
            val calendarProtocolService = CalendarProtocolService.getService()
            val allProfileCallback: com.tencent.wework.foundation.logic.CalendarProtocolService.AllProfileCallback = object : com.tencent.wework.foundation.logic.CalendarProtocolService.AllProfileCallback {
                override fun onGetAllProfile(calendarAccountInfos: Array<CalendarAccountInfo>?) {
                    if (calendarAccountInfos != null) {
                        for (i in calendarAccountInfos.indices) {
                            val calendarAccountInfo = calendarAccountInfos[i]

                            if (calendarAccountInfo.accountStatus == 0 && (!calendarAccountInfo.isFromMail || calendarAccountInfo.syncMailCalendar)) {
                                val calendarProtocolService2 = CalendarProtocolService.getService()
                                val allCalendarFolderCallback: AllCalendarFolderCallback = object : AllCalendarFolderCallback {
                                    override fun onGetAllCalendarFolder(folders: Array<CalendarFolder>?) {
                                        // A null or empty folder array skips onLoaded entirely for
                                        // this account, rather than delivering an empty list.
                                        if (!ResourceUtils.isEmpty(folders)) {
                                            val books = ArrayList<CalendarBookItem>()

                                            folders?.forEach {
                                                if (isValidFolder(it)) {
                                                    val detail = toDetail(it)

                                                    // Only folders whose converted detail is rejected by
                                                    // isReadOnly become books; the rest are skipped.
                                                    if (!CalendarDetailKt.isReadOnly(detail)) {
                                                        var name: String?
                                                        // Only the first book of an account carries the account name
                                                        if (books.isEmpty()) {
                                                            // The name prefers the CalDAV description. It falls
                                                            // back to the account's username when caldavInfo is
                                                            // absent or its description decodes to an empty
                                                            // string.
                                                            name = if (calendarAccountInfo.caldavInfo == null || TextUtils.isEmpty(ByteStringUtil.toUtf8String(calendarAccountInfo.caldavInfo.description)))  {
                                                                ByteStringUtil.toUtf8String(calendarAccountInfo.username)
                                                            } else {
                                                                ByteStringUtil.toUtf8String(calendarAccountInfo.caldavInfo.description)
                                                            }

                                                            books.add(CalendarBookItem(detail, CalendarBookItem.fromTypes.mail(), name,
                                                                ByteStringUtil.toUtf8String(calendarAccountInfo.accountId),
                                                                ByteStringUtil.toUtf8String(calendarAccountInfo.email),
                                                                calendarAccountInfo.accountType, calendarAccountInfo.mailType))
                                                        } else {
                                                            // Later books from the same account pass null as the
                                                            // name but carry the same account id, email, account
                                                            // type and mail type.
                                                            books.add(CalendarBookItem(detail, CalendarBookItem.fromTypes.mail(), null,
                                                                ByteStringUtil.toUtf8String(calendarAccountInfo.accountId),
                                                                ByteStringUtil.toUtf8String(calendarAccountInfo.email),
                                                                calendarAccountInfo.accountType, calendarAccountInfo.mailType))
                                                        }
                                                    }
                                                }
                                            }
                                            // books may still be empty here if every folder was
                                            // invalid or filtered out, and that empty list is
                                            // delivered as is.
                                            callback.onLoaded(books)
                                        }
                                    }
                                }

                                calendarProtocolService2.GetProfileCalendarList(calendarAccountInfo, allCalendarFolderCallback)
                            }
                        }
                    }
                }
            }
            calendarProtocolService.GetAllProfile(allProfileCallback)
        }

        /**
         * Without calendar permission the callback gets null immediately. Otherwise the device
         * calendars are queried and matched against calId by ownAccount.
         */
        fun loadLocalCalendar(calId: String, callback: DetailCallback) {
            if (CalendarManager.hasCalendarPermission()) {
                CalendarManager.queryCalendars(object : ReminderListListener {
                    override fun onRemindersLoaded(users: ArrayList<CalendarUser>) {
                        for (i in users.indices) {
                            // The first user whose ownAccount equals calId wins. The return stops
                            // the loop, so this listener calls back only once.
                            if (TextUtils.equals(calId, users[i].ownAccount)) {
                                callback.onLoaded(CalendarBookItem(toDetailFromItem(users[i]), CalendarBookItem.fromTypes.local()))
                                return
                            }
                        }
                        callback.onLoaded(null)
                    }
                })
            } else {
                callback.onLoaded(null)
            }
        }

        /**
         * Resolves an account id and a calendar id into the matching profile and folder in two
         * service round trips: GetAllProfile, then GetProfileCalendarList for the chosen account.
         */
        fun loadProfileFolder(accountId: String, calId: String, callback: FolderCallback) {
            val calendarProtocolService = CalendarProtocolService.getService()
            val allProfileCallback: com.tencent.wework.foundation.logic.CalendarProtocolService.AllProfileCallback =
                object : com.tencent.wework.foundation.logic.CalendarProtocolService.AllProfileCallback {
                    override fun onGetAllProfile(calendarAccountInfos: Array<CalendarAccountInfo>?) {
                        Log.d(TAG, "GetAllProfile : " + calendarAccountInfos?.size)

                        var calendarAccountInfo: CalendarAccountInfo? = null
                        if (calendarAccountInfos != null) {
                            // forEach does not stop on a match, so if account ids repeat, the last
                            // matching profile is the one used.
                            calendarAccountInfos.forEach {
                                if (accountId == ByteStringUtil.toUtf8String(it.accountId)) {
                                    calendarAccountInfo = it
                                }
                            }
                            if (calendarAccountInfo == null) {
                                callback.onFolderLoaded(null, null)
                                return
                            }

                            // Copied into a non-null val so the nested folder callback can use it.
                            // A smart cast is not possible on a var that a lambda reassigns.
                            val finalCalendarAccountInfo1 = calendarAccountInfo!!
                            CalendarProtocolService.getService().GetProfileCalendarList(calendarAccountInfo, object : AllCalendarFolderCallback {
                                override fun onGetAllCalendarFolder(folders: Array<CalendarFolder>?) {
                                    Log.d(TAG, "GetProfileCalendarList : " + folders?.size)

                                    var folder: CalendarFolder? = null
                                    // Only folders passing isValidFolder are compared. As with
                                    // profiles, the last folder whose decoded folderId equals
                                    // calId is kept.
                                    if (!ResourceUtils.isEmpty(folders)) {
                                        folders?.forEach {
                                            if (isValidFolder(it)) {
                                                if (ByteStringUtil.toUtf8String(it.folderId) == calId) {
                                                    folder = it
                                                }
                                            }
                                        }
                                    }
                                    if (folder != null) {
                                        val finalFolder = folder
                                        callback.onFolderLoaded(finalCalendarAccountInfo1, finalFolder)

                                        Log.d(TAG, "folder : " + finalFolder?.folderId?.let { ByteStringUtil.toUtf8String(it) } + " - " +
                                            finalCalendarAccountInfo1.accountId?.let { ByteStringUtil.toUtf8String(it) } + " - " + accountId + " - " + calId)
                                    } else {
                                        callback.onFolderLoaded(null, null)
                                    }
                                }
                            })
                        } else {
                            callback.onFolderLoaded(null, null)
                        }
                    }
                }
            calendarProtocolService.GetAllProfile(allProfileCallback)
        }

        /**
         * Routes by type: 3 resolves a profile folder into a mail-type book, 1 searches local
         * device calendars, and 2 builds a remote-type book from CalendarService.GetCalendarById.
         * A null calId, a null type or any other type value returns without calling the callback.
         */
        fun loadCalendarByType(accountId: String?, calId: String?, type: Int?, callback: DetailCallback) {
            if (calId == null) {
                return
            }
            if (type != null && type == 3) {
                CalendarProtocolService.getService().GetAllProfile(object : AllProfileCallback {
                    override fun onGetAllProfile(calendarAccountInfos: Array<CalendarAccountInfo>?) {
                        var calendarAccountInfo: CalendarAccountInfo? = null
                        // A null or empty accountId leaves no account selected, which ends in
                        // onLoaded(null).
                        if (calendarAccountInfos != null && !TextUtils.isEmpty(accountId)) {
                            calendarAccountInfos.forEach {
                                if (ByteStringUtil.toUtf8String(it.accountId) == accountId) {
                                    calendarAccountInfo = it
                                }
                            }
                        }
                        if (calendarAccountInfo != null) {
                            val finalCalendarAccountInfo1 = calendarAccountInfo!!
                            CalendarProtocolService.getService().GetProfileCalendarList(finalCalendarAccountInfo1, object : AllCalendarFolderCallback {
                                override fun onGetAllCalendarFolder(folders: Array<CalendarFolder>?) {
                                    var folder: CalendarFolder? = null
                                    if (folders != null) {
                                        // Unlike loadProfileFolder, folders are not filtered with
                                        // isValidFolder here. The last folder whose folderId
                                        // decodes to calId is kept.
                                        folders.forEach {
                                            if (ByteStringUtil.toUtf8String(it.folderId) == calId) {
                                                folder = it
                                            }
                                        }
                                    }
                                    if (folder != null) {
                                        // The display name follows the same rule as in
                                        // loadAllProfiles: the CalDAV description if non-empty,
                                        // else the username.
                                        var name: String?
                                        if (finalCalendarAccountInfo1.caldavInfo == null || TextUtils.isEmpty(ByteStringUtil.toUtf8String(finalCalendarAccountInfo1.caldavInfo.description))) {
                                            name = ByteStringUtil.toUtf8String(finalCalendarAccountInfo1.username)
                                        } else {
                                            name = ByteStringUtil.toUtf8String(finalCalendarAccountInfo1.caldavInfo.description)
                                        }
                                        val detail = toDetail(folder!!)
                                        callback.onLoaded(CalendarBookItem(detail, CalendarBookItem.fromTypes.mail(), name,
                                            ByteStringUtil.toUtf8String(finalCalendarAccountInfo1.accountId),
                                            ByteStringUtil.toUtf8String(finalCalendarAccountInfo1.email),
                                            finalCalendarAccountInfo1.accountType, finalCalendarAccountInfo1.mailType))
                                    } else {
                                        callback.onLoaded(null)
                                    }
                                }
                            })
                        } else {
                            callback.onLoaded(null)
                        }
                    }
                })
            } else if (type != null && type == 1) {
                loadLocalCalendar(calId, callback)
            } else if (type != null && type == 2) {
                // GetCalendarById returns its result directly, so the callback runs before
                // loadCalendarByType returns, and the detail is wrapped without a null check.
                val calendarDetail = CalendarService.getService().GetCalendarById(calId)
                callback.onLoaded(CalendarBookItem(calendarDetail, CalendarBookItem.fromTypes.remote()))
            }
        }

        /**
         * Builds a CalendarDetail from a device calendar user. ownAccount and accountName are
         * UTF-8 encoded into calId and title, the colour is copied unchanged rather than looked up
         * in the palette, and calendarId goes into a new CalendarSourceInfo.
         */
        fun toDetailFromItem(data: CalendarUser): CalendarDetail {
            val ret = CalendarDetail().apply {
                calId = StringUtil.utf8Bytes(data.ownAccount)
                title = StringUtil.utf8Bytes(data.accountName)
                color = data.color
                sourceInfo = CalendarSourceInfo()
                sourceInfo.corpappId = data.calendarId
            }
            return ret
        }

        /**
         * A folder counts as valid only when ResourceUtils.isEmpty reports its folderId as
         * non-empty.
         */
        fun isValidFolder(folder: CalendarFolder): Boolean = !ResourceUtils.isEmpty(folder.folderId)

        /**
         * A null item is treated as remote, so isRemoteType(null) is true and isLocalType(null) is
         * false.
         */
        private fun resolveFromType(item: CalendarBookItem?): Int {
            item?.let {
                return it.fromType
            }
            return CalendarBookItem.fromTypes.remote()
        }

        fun isLocalType(item: CalendarBookItem?): Boolean = resolveFromType(item) == CalendarBookItem.fromTypes.local()

        fun isRemoteType(item: CalendarBookItem?): Boolean = resolveFromType(item) == CalendarBookItem.fromTypes.remote()

        /**
         * Checks null directly instead of using resolveFromType, so a null item is never
         * mail-type.
         */
        fun isMailType(item: CalendarBookItem?): Boolean = item != null && item.fromType == CalendarBookItem.fromTypes.mail()

        /**
         * Reads the vid of the account returned by IAccount.get() and returns it as a string.
         */
        fun getCurrentVid(): String {
            val activeAccount = IAccount.get()
            return activeAccount.getVid().toString()
        }
    }
}
