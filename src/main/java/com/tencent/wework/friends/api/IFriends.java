package com.tencent.wework.friends.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.User;

/** The outside friends of the signed-in user. */
public interface IFriends {

    static IFriends get() {
        return MK.service(IFriends.class);
    }

    /** The name of the friend's corp, as the directory has it. */
    String getCacheCorpName(User user);

    /** Forgets the friends' data loaded so far (the user signs out). */
    void clearDataCache();

    /** Shows or hides the item that leads to accepting friend applications from outside. */
    void setWechatFriendApplicationAcceptItemViewVisible(boolean visible);

    /** Tells the user that the enterprise does not allow messages to outside friends. */
    void showNotAllowSendMessageToOutFriendDialog(com.tencent.wework.common.controller.SuperActivity activity);

    /**
     * Tells the user that WeChat groups need a verified enterprise (title1 for a member, title2 for
     * an admin, defaults when empty); the callback hears the choice.
     */
    void showNotAllowCreateWechatGroupBecauseCorpNotAuthDialog(com.tencent.wework.common.controller.SuperActivity activity, String title1,
                                                              String title2, com.tencent.wework.foundation.callback.ICommonResultCallback callback);

    /** Marks that the admin list opened next tells the admin for customer service (reported on success). */
    void setFromCustomerServiceTellAdmin(boolean fromCustomerService);

    /** Opens the list of the enterprise's admins to tell one of them (entryType: 1 verify, 2 authority). */
    void openSelectAdminList(com.tencent.wework.common.controller.SuperActivity activity, int entryType, String code);
    /** Lets the user tell one of the enterprise's administrators (entry type and code as the request has them, the page to send). */
    void openSelectAdminList(com.tencent.wework.common.controller.SuperActivity activity, int entryType, String code, unnamed.TitledUrl titledUrl);

    /** The page that shares the user's card with WeChat friends. */
    default android.content.Intent obtainIntent_FriendsShareWxCardActicity(android.content.Context context, FriendsShareWxCardActicity_Params params) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.friends.controller.FriendsShareWxCardActicity").putExtra("extra_param", params);
    }

    /** The menu of ways to add an outside friend, as opened from another app. */
    default android.content.Intent obtainIntent_FriendAddMenu3rdActivity(android.content.Context context, FriendAddMenu3rdActivity_Params params) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.friends.controller.FriendAddMenu3rdActivity").putExtra("extra_param", params);
    }

    /** The menu of ways to add an outside friend (WeChat interflow on). */
    default android.content.Intent obtainIntent_FriendAddMenuNewActivity(android.content.Context context, FriendAddMenuNewActivity_Params params) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.friends.controller.FriendAddMenuNewActivity").putExtra("extra_param", params);
    }

    /** The screen where outside friends are added. */
    Class<?> getFriendsAddMenuActivityClass();

    /** Drops the card chosen and not yet committed: the card stored last is the current one again. */
    default void doCancle_ElectronicCardDataHelper() {
        unnamed.ElectronicCardDataHelper.getInstance().doCancel();
    }

    /** Stores the card chosen as the user's current card. */
    default void doCommit_ElectronicCardDataHelper() {
        unnamed.ElectronicCardDataHelper.getInstance().saveElectronicCardId();
    }
}
