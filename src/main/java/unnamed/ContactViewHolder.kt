/*
 * A list holder for a contact row. Assigning vid starts an asynchronous user lookup. The callback
 * then fills in the row's title and photo.
 */
package unnamed

import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.contact.api.IUserManager
import com.tencent.wework.foundation.callback.IGetUserCallback
import com.tencent.wework.foundation.model.User
import kotlin.properties.Delegates

class ContactViewHolder(val contactView: ContactListItemView) : ItemViewHolder(contactView) {

    /**
     * Every assignment starts a new lookup, even one that repeats the same id. The initial 0
     * starts none, because observable fires only on set. When several lookups are in flight, only
     * the result matching the current vid is applied.
     */
    var vid: Long by Delegates.observable(0L) { _, _, newValue ->
        IUserManager.get().getUserByIdWithScene(newValue, 4, 0,
                object : IGetUserCallback {
                    override fun onResult(errorCode: Int, user: User) {
                        // the holder may have been rebound to another user meanwhile
                        if (vid != user.remoteId) return
                        contactView.setTitle(user.displayName)
                        contactView.setPhotoImage(user.headUrl, PhotoImageView.DEFAULT_PHOTO)
                    }
                })
    }

}
