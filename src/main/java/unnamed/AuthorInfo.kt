/*
 * Header data compared only by date. Two instances with the same date but different titles are
 * equal.
 */
package unnamed

import kotlin.properties.Delegates

class AuthorInfo(var date: Long = 0) {

    var listener: AuthorListener? = null

    /**
     * Every title assignment notifies the listener, even when the value does not change.
     */
    var title: String by Delegates.observable("") { _, _, _ ->
        listener?.updateData(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AuthorInfo && date == other.date
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    override fun toString(): String {
        return "AuthorInfo(date=$date)"
    }

}
