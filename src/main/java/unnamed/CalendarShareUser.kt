/*
 * Pairs a share entry with the matched user's name, photo, job and record, plus a mutable index
 * title; sorting and grouping both rest on the name's pinyin.
 */
package unnamed

import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.foundation.model.User
import com.tencent.wework.foundation.model.pb.CalendarCgi
import java.util.Locale

data class CalendarShareUser(val shareInfo :CalendarCgi.ShareInfo, val userName : String, val photoUrl:String, val job:String,val user:User,var indexTitle : String = "") {
     fun getIndexLetter() : String {
         val result = PinYinMatch.getPinyin(userName)
         // Empty pinyin gives an empty letter instead of letting first() throw.
         if( result.isNotEmpty() ) {
             return result.first().toString().uppercase(Locale.getDefault())
         }
         else {
             return ""
         }
     }

    companion object {

        val comparator: Comparator<CalendarShareUser> get() = PinyinNameComparator.instance
    }
 }
