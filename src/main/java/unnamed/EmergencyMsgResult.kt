/*
 * Holds one emergency message body plus read and unread user status lists, which are filled in
 * from outside this class, and derives counts and flags from the body. The body is lateinit, so it
 * must be set before any count, flag or isSender is read. The author deferreds start unresolved,
 * and nothing here resolves them.
 */
package unnamed

import com.tencent.wework.foundation.model.pb.WwEmergency
import org.jdeferred.Deferred
import org.jdeferred.impl.DeferredObject
import java.util.LinkedList

class EmergencyMsgResult {
    lateinit var body: WwEmergency.EmergencyMsg
    val readUsers: LinkedList<WwEmergency.UserStatus> = LinkedList()
    val unreadUsers: LinkedList<WwEmergency.UserStatus> = LinkedList()

    /**
     * Read count is total minus unread; for example, totalcnt 10 and unreadnums 3 give 7.
     * totalUserCount instead counts the entries in the two lists.
     */
    val readCount: Long
        get() = body.totalcnt - body.unreadnums

    val unreadCount: Long
        get() = body.unreadnums

    fun hasAttachments() : Boolean {
        return body.files?.let {
            return it.isNotEmpty()
        } ?: false
    }

    val totalUserCount: Long
        get() = readUsers.size.toLong() + unreadUsers.size.toLong()

    val isAllRead: Boolean
        get() = this.body.unreadnums == 0L

    val author: Deferred<String, Void, Void> by lazy { DeferredObject<String, Void, Void>() }

    val authorDesc: Deferred<String, Void, Void> by lazy { DeferredObject<String, Void, Void>() }

    val isSender: Boolean by lazy { ConversationEngineDefine.ConversationUser.isSelf(this.body.senderid) }
}
