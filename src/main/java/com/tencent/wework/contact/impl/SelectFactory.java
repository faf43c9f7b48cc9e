package com.tencent.wework.contact.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers put the ids of what was picked in their result intent: users under
 * "select_extra_key_result_user_ids", departments under "select_extra_key_result_department_ids".
 */
public class SelectFactory implements ISelectFactory {

    static final String EXTRA_USER_IDS = "select_extra_key_result_user_ids";
    static final String EXTRA_DEPARTMENT_IDS = "select_extra_key_result_department_ids";
    static final String EXTRA_FORWARD_OP_TYPE = "select_extra_key_forward_op_type";
    /** The contacts' common picker. */
    static final String COMMON_SELECT_ACTIVITY = "com.tencent.wework.contact.controller.CommonSelectActivity";

    @Override
    public IContactItem[] getSelectedResultFromIntent(Intent data) {
        long[] userIds = data == null ? null : data.getLongArrayExtra(EXTRA_USER_IDS);
        long[] departmentIds = data == null ? null : data.getLongArrayExtra(EXTRA_DEPARTMENT_IDS);
        if (userIds == null && departmentIds == null) {
            return null;
        }
        final List<IContactItem> items = new ArrayList<>();
        if (userIds != null) {
            DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(userIds, new User[0], 4, 0L, "",
                    new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errorCode, User[] users) {
                            for (User user : users) {
                                items.add(IContact.get().initContactItem(1, user, false));
                            }
                        }
                    });
        }
        if (departmentIds != null) {
            DepartmentService.getDepartmentService().getDepartmentsByIds(departmentIds,
                    new IGetChildDepartmentsCallback() {
                        @Override
                        public void onResult(int errorCode, Department[] departments) {
                            for (Department department : departments) {
                                items.add(IContact.get().initContactItem(2, department, false));
                            }
                        }
                    });
        }
        return items.toArray(new IContactItem[0]);
    }

    @Override
    public int getForwardOpTypeFromIntent(Intent data) {
        return data == null ? 0 : data.getIntExtra(EXTRA_FORWARD_OP_TYPE, 0);
    }

    static final String WECHAT_FRIEND_SELECT_ACTIVITY = "com.tencent.wework.contact.controller.WechatFriendSelectActivity";
    static final String PHONE_FRIEND_SELECT_ACTIVITY = "com.tencent.wework.contact.controller.PhoneFriendSelectActivity";
    static final String EXTRA_FIXED_IDS = "select_extra_key_fixed_ids";
    static final String EXTRA_MAX_COUNT = "select_extra_key_max_count";

    @Override
    public void openWechatFriendSelectPageWithFixedMembers(android.app.Activity activity, int requestCode, SelectFactoryConstant.SelectCallback callback,
                                                           long[] fixedIds, boolean option1, boolean option2, int maxCount, int fixedIcon,
                                                           boolean option3, boolean option4, boolean option5) {
        openPicker(activity, requestCode, WECHAT_FRIEND_SELECT_ACTIVITY, fixedIds, maxCount);
    }

    @Override
    public void openPhoneFriendSelectPageWithFixedMembers(android.app.Activity activity, int requestCode, SelectFactoryConstant.SelectCallback callback,
                                                          long[] fixedIds, boolean option1, int maxCount, int fixedIcon, boolean option2) {
        openPicker(activity, requestCode, PHONE_FRIEND_SELECT_ACTIVITY, fixedIds, maxCount);
    }

    private static void openPicker(android.app.Activity activity, int requestCode, String screen, long[] fixedIds, int maxCount) {
        Intent intent = new Intent().setClassName(activity, screen)
                .putExtra(EXTRA_FIXED_IDS, fixedIds)
                .putExtra(EXTRA_MAX_COUNT, maxCount);
        unnamed.ResourceUtils.startActivity(activity, requestCode, intent);
    }

    @Override
    public void openOneUserPicker(android.app.Activity activity, Class<?> pickerClass, String title, IContactItem[] items,
                                  com.tencent.wework.contact.api.SelectFactoryConstant.SelectCallback callback) {
        com.tencent.wework.contact.controller.EnterpriseAdministratorListActivity.start(activity, pickerClass, title, items, callback);
    }

    @Override
    public Intent obtainSelectForMsgForward(Activity activity, int scene, long conversationId, long messageId, String title,
                                            String subTitle, String summary, Intent extras, int flags) {
        Intent intent = extras == null ? new Intent() : new Intent(extras);
        intent.setClassName(activity, COMMON_SELECT_ACTIVITY);
        intent.putExtra("extra_key_select_sense", scene);
        intent.putExtra("select_extra_key_conversation_id", conversationId);
        intent.putExtra("select_extra_key_message_id", messageId);
        intent.putExtra("select_extra_key_title", title);
        intent.putExtra("select_extra_key_sub_title", subTitle);
        intent.putExtra("select_extra_key_forward_summary_text", summary);
        intent.putExtra("select_extra_key_flags", flags);
        return intent;
    }

    @Override
    public void openGroupSettingSelect(Activity activity, int requestCode, long conversationId, boolean corpAllowOutFriend,
                                       boolean externalRoom, boolean showWechatContacts, boolean wxRoomInvite, boolean customerSupported) {
        java.util.List<Long> ids = unnamed.ConversationManager.getInstance().getConversationItem(conversationId).getMemberIds();
        long[] fixedIds = new long[ids.size()];
        for (int i = 0; i < fixedIds.length; i++) {
            fixedIds[i] = ids.get(i);
        }
        openPicker(activity, requestCode, COMMON_SELECT_ACTIVITY, fixedIds, 0);
    }

    @Override
    public void openSelectForMsgForwardSurpportMulti(Activity activity, int requestCode, int scene, long conversationId,
                                                     long messageId, String subTitle, String summary, String title, Intent extras) {
        activity.startActivityForResult(obtainSelectForMsgForward(activity, scene, conversationId, messageId, title,
                subTitle, summary, extras, 0), requestCode);
    }

    @Override
    public Intent obtainVoipCallSelectForMulti(Activity activity, long[] memberVids, long hideConvid,
                                               SelectFactoryConstant.SelectCallback callback, unnamed.ContactSelectCallback extraCallback) {
        return new Intent().setClassName(activity, COMMON_SELECT_ACTIVITY)
                .putExtra(EXTRA_FIXED_IDS, memberVids)
                .putExtra("select_extra_key_hide_conversation_id", hideConvid);
    }
}
