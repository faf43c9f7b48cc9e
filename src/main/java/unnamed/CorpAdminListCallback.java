/*
 * Handles the asynchronous answer to FriendsAddManager.fetchCorpAdmins, which asks for the corp's
 * creator and admins. The entry type, activity, code and titled URL given at construction are
 * passed unchanged to whichever FriendsAddManager step comes next. On success the creator is
 * merged in at the front of the admin list, and the list size picks the next step: a failure
 * notice, the forward dialog for the only entry, or the admin picker. On error with entry type 4,
 * a second lookup of the creator is started through AdminUserFetchCallback, which comes back into
 * onAdminListLoaded.
 */
package unnamed;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.List;

final class CorpAdminListCallback extends CorpOwnerCallback {

    final int entryType;
    final SuperActivity activity;
    final ICommonResultCallback callback;
    final String code;
    final TitledUrl titledUrl;

    CorpAdminListCallback(int entryType, SuperActivity activity, ICommonResultCallback callback, String str, TitledUrl titledUrl) {
        super();
        this.entryType = entryType;
        this.activity = activity;
        this.callback = callback;
        this.code = str;
        this.titledUrl = titledUrl;
    }

    @Override
    public void onAdminListLoaded(IContactItem creatorItem, List<IContactItem> list) {

        try {
            activity.dismissProgress();

            List<IContactItem> userArrayList = list;
            if (list == null) {
                userArrayList = new ArrayList<>();
            }

            // The creator goes first, so it is the single entry or tops the picker. contains()
            // relies on IContactItem equality to skip a creator who is already among the admins.
            if (creatorItem != null
                    && !userArrayList.contains(creatorItem)) {
                userArrayList.add(0, creatorItem);
            }

            if (userArrayList.size() == 0) {

                FriendsAddManager.onFetchAdminFailed(activity, 1, callback);

            } else if (userArrayList.size() == 1) {

                // Entry type 6 is the only type that asks the conversation step to finish the
                // activity after the forward dialog.
                if (entryType == 6) {
                    FriendsAddManager.showForwardContactDialog(activity, userArrayList.get(0), true, entryType, code, titledUrl);
                } else {
                    FriendsAddManager.showForwardContactDialog(activity, userArrayList.get(0), false, entryType, code, titledUrl);
                }

            } else {

                FriendsAddManager.openAdminPicker(userArrayList, activity, entryType, code, titledUrl);
            }

        } catch (Exception ex) {

            // Any exception in the branching, including one thrown by the dialog helpers, is
            // logged and ends the same way as an empty list, with failure code 1.
            Logger2.warn("FriendsAddManager", "openSelectAdminList onGetCorpCreatorAndAdminList", ex);
            FriendsAddManager.onFetchAdminFailed(activity, 1, callback);
        }

    }

    @Override
    public void onError(int errorCode) {

        int type = this.entryType;
        if (4 == type) {
            long vid = IEnterpriseMgr.get().getCurrentRealCorpCreatorVid();
            IConversation.get().forceUpdateUsers(ResourceUtils.toIdArray(vid), new UserSceneType(4, 0L), new AdminUserFetchCallback(this));
        }

        // Progress is dismissed right after the retry starts. If the retry succeeds it reaches
        // onAdminListLoaded, which dismisses progress again.
        activity.dismissProgress();
    }

}
