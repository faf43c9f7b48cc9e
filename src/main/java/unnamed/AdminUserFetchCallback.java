/*
 * Receives the result of a user lookup by id and, when it succeeds, wraps the first returned user
 * as a contact item and hands it to the owning CorpAdminListCallback as the creator entry, with an
 * empty admin list.
 */
package unnamed;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;

class AdminUserFetchCallback implements IGetUserByIdCallback {

    final CorpAdminListCallback outer;

    AdminUserFetchCallback(CorpAdminListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int errCode, User[] userArray) {

        // A non-zero errCode passes nothing on, and neither does a null first user, so the outer
        // callback is not called at all in those cases.
        if (errCode == 0) {

            User user = ResourceUtils.firstOrNull(userArray);
            if (user != null) {

                IContactItem item = IContact.get().initContactItem(1, user, false);
                outer.onAdminListLoaded(item, new ArrayList<>());
            }

        }

    }
}
