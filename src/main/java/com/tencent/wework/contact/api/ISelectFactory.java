package com.tencent.wework.contact.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wecomponent.MK;

/** The contact pickers: what they hand back in their result intent. */
public interface ISelectFactory {

    static ISelectFactory get() {
        return MK.service(ISelectFactory.class);
    }

    /** The users and departments picked, or null when the intent holds no selection. */
    IContactItem[] getSelectedResultFromIntent(Intent data);

    /** How the picked targets are to be forwarded to (one by one, merged, ...). */
    int getForwardOpTypeFromIntent(Intent data);

    /**
     * Opens the picker of the user's WeChat friends, with fixedIds shown as picked already and at
     * most maxCount to pick; the picker's answer comes as the activity's result.
     */
    void openWechatFriendSelectPageWithFixedMembers(android.app.Activity activity, int requestCode, SelectFactoryConstant.SelectCallback callback,
                                                    long[] fixedIds, boolean option1, boolean option2, int maxCount, int fixedIcon,
                                                    boolean option3, boolean option4, boolean option5);

    /**
     * Opens the picker of the phone's contacts, with fixedIds shown as picked already and at most
     * maxCount to pick; the picker's answer comes as the activity's result.
     */
    void openPhoneFriendSelectPageWithFixedMembers(android.app.Activity activity, int requestCode, SelectFactoryConstant.SelectCallback callback,
                                                   long[] fixedIds, boolean option1, int maxCount, int fixedIcon, boolean option2);

    /** Opens the picker of that activity class over these users, titled so, to pick one; the callback is told. */
    void openOneUserPicker(android.app.Activity activity, Class<?> pickerClass, String title, IContactItem[] items,
                           SelectFactoryConstant.SelectCallback callback);

    /**
     * The picker of whom to forward messages to, over the extras given: the scene, the
     * conversation and message they come from, the picker's title and subtitle, the summary of
     * what is forwarded and the picker's flags.
     */
    Intent obtainSelectForMsgForward(Activity activity, int scene, long conversationId, long messageId, String title,
                                     String subTitle, String summary, Intent extras, int flags);

    /** Opens the picker of members to add to the group of conversationId, its members fixed. */
    void openGroupSettingSelect(Activity activity, int requestCode, long conversationId, boolean corpAllowOutFriend,
                                boolean externalRoom, boolean showWechatContacts, boolean wxRoomInvite, boolean customerSupported);

    /**
     * Opens the picker of whom to forward to (several may be chosen), for a result under
     * requestCode: the scene, the conversation and message forwarded from, the subtitle, the
     * summary, the title, and extras the picker carries on.
     */
    void openSelectForMsgForwardSurpportMulti(Activity activity, int requestCode, int scene, long conversationId,
                                              long messageId, String subTitle, String summary, String title, Intent extras);

    /**
     * The picker of members to add to a call, its members shown as picked already and the
     * conversation hideConvid left out; the callbacks hear the choice and the picker's extra action.
     */
    Intent obtainVoipCallSelectForMulti(Activity activity, long[] memberVids, long hideConvid,
                                        SelectFactoryConstant.SelectCallback callback, unnamed.ContactSelectCallback extraCallback);
}
