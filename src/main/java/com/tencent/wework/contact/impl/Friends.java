package com.tencent.wework.contact.impl;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.friends.api.IFriends;
import unnamed.ActivationStore;
import unnamed.FriendsAddManager;
import unnamed.TitledUrl;

/** Outside friends, read from their user records. */
public class Friends implements IFriends {

    @Override
    public String getCacheCorpName(User user) {
        return user == null ? "" : user.getCorpName();
    }

    /** Friends are read from their user records each time; nothing is kept here to forget. */
    @Override
    public void clearDataCache() {
    }

    /** Kept per signed-in account, under the key the accept-item view is read from. */
    @Override
    public void setWechatFriendApplicationAcceptItemViewVisible(boolean visible) {
        String key = "key_show_wechat_friend_application_accept_item_view_" + IAccount.get().getGid();
        ActivationStore.getInstance().getPreferences().setBoolean(key, visible);
    }

    @Override
    public void showNotAllowSendMessageToOutFriendDialog(com.tencent.wework.common.controller.SuperActivity activity) {
        unnamed.DialogHelper.showDialog(activity, null, unnamed.ResourceUtils.getString(unnamed.R.string.friends_send_not_allowed),
                unnamed.ResourceUtils.getString(unnamed.R.string.dialog_ok), null);
    }

    @Override
    public void showNotAllowCreateWechatGroupBecauseCorpNotAuthDialog(com.tencent.wework.common.controller.SuperActivity activity, String title1,
                                                                     String title2, com.tencent.wework.foundation.callback.ICommonResultCallback callback) {
        FriendsAddManager.showNotAllowCreateWechatGroupBecauseCorpNotAuthDialog(activity, title1, title2, callback);
    }

    @Override
    public void openSelectAdminList(com.tencent.wework.common.controller.SuperActivity activity, int entryType, String code, TitledUrl titledUrl) {
        FriendsAddManager.fetchCorpAdmins(activity, entryType, code, titledUrl, null);
    }

    /** FriendsAddManager's one-shot flag; it is reached by name while it is not in the build. */
    @Override
    public void setFromCustomerServiceTellAdmin(boolean fromCustomerService) {
        try {
            Class.forName("unnamed.FriendsAddManager").getField("tellAdminOnSuccess").setBoolean(null, fromCustomerService);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** FriendsAddManager opens it; it is reached by name while it is not in the build. */
    @Override
    public void openSelectAdminList(com.tencent.wework.common.controller.SuperActivity activity, int entryType, String code) {
        try {
            Class.forName("unnamed.FriendsAddManager")
                    .getMethod("openSelectAdminList", com.tencent.wework.common.controller.SuperActivity.class, int.class, String.class)
                    .invoke(null, activity, entryType, code);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    @Override
    public Class<?> getFriendsAddMenuActivityClass() {
        return com.tencent.wework.friends.controller.FriendsAddActivity.class;
    }
}
