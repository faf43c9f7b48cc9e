/*
 * Title data whose author setter calls the listener, if one is set, with the whole object after
 * each change. Date and title change without notifying, and only date takes part in data-class
 * equality.
 */
package unnamed

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

data class TitleInfo(var date: Long = 0) {
    var title: String = ""

    var listener: UpdateListener? = null

    var author: String by AuthorDelegate("", "", this)

    private class AuthorDelegate(
            private val defaultValue: String,
            initialValue: String,
            private val owner: TitleInfo) : ObservableProperty<String>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            owner.listener?.updateData(owner)
        }
    }
}
