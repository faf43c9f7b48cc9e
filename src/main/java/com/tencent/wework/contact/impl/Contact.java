package com.tencent.wework.contact.impl;

import android.content.Context;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.controller.EnterpriseAdministratorListActivity;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IWechatFriendItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Deptuser;
import com.tencent.wework.standin.ContactServer;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ContactChooseCallback;
import unnamed.ContactItemData;

/** The contacts component over the organisation service. */
public class Contact implements IContact {

    /** What the global search looks for now; "" while the user searches nothing. */
    private String globalSearchKeyword = "";

    /** The global search took a new keyword. */
    public void setKeyword_GlobalSearchFragment(String keyword) {
        globalSearchKeyword = keyword == null ? "" : keyword;
    }

    @Override
    public String getKeyword_GlobalSearchFragment() {
        return globalSearchKeyword;
    }

    @Override
    public IContactItem initContactItem(int type, User user, boolean searchResult) {
        return initContactItem(type, user, searchResult, false);
    }

    @Override
    public IContactItem initContactItem(int type, User user, boolean searchResult, boolean highlightMode) {
        return ContactItem.of(type, user, searchResult, highlightMode);
    }

    @Override
    public IContactItem initContactItem(int type, Department department, boolean searchResult) {
        return ContactItem.of(type, department, searchResult, false);
    }

    @Override
    public IWechatFriendItem initWechatFriendItem(int type, User user, boolean searchResult) {
        IWechatFriendItem item = new WechatFriendItem(type, user, searchResult);
        item.setContactType(1);
        return item;
    }

    @Override
    public IContactItem initContactItem(long itemId, int type, String title) {
        return new ContactItem(type, null, null, itemId, title, false, false);
    }

    @Override
    public IContactItem[] initContactItems(int size) {
        return new IContactItem[size];
    }

    @Override
    public void getChildDepartments(Department parent, IGetChildDepartmentsCallback callback) {
        DepartmentService.getDepartmentService().GetChildDepartments(parent, callback);
    }

    @Override
    public String getDepartmentDisplayName(Department department) {
        return department == null ? "" : department.getName();
    }

    @Override
    public char getContactItemIndexChar(IContactItem item) {
        return item == null ? '#' : item.getHeaderLetter().charAt(0);
    }

    @Override
    public void getUserByIdWithScene(long[] userIds, UserSceneType sceneType, IGetUserByIdCallback callback) {
        IUserManager.get().getUserByIdWithScene(userIds, sceneType, callback);
    }

    /** The WeChat friends (contact type 1) of the directory are the ones recommended. */
    @Override
    public void checkTopRecommandWXFriendsData(ICommonCallback2 callback) {
        callback.onResult(0, ContactServer.get().contacts(1).size());
    }

    /**
     * The recommended WeChat friends (contact type 1), a row each, in a dialog over the screen; the
     * callback gets (0, 0) when it is closed. With none, or no screen to show it over, nothing is
     * shown and the callback gets (-1, 0) at once, as the teacher guide answers a refusal.
     */
    @Override
    public void checkAndShowWorkMateRecommendUI(Context context, ICommonCallback2 callback) {
        List<String> names = new ArrayList<>();
        ContactService.getService().GetMatchedContactList(1, (errorCode, users) -> {
            for (User user : users == null ? new User[0] : users) {
                names.add(user.getDisplayName());
            }
        });
        if (names.isEmpty() || !(context instanceof android.app.Activity) || ((android.app.Activity) context).isFinishing()) {
            callback.onResult(-1, 0);
            return;
        }
        new android.app.AlertDialog.Builder(context)
                .setTitle(com.tencent.wework.R.string.workmate_recommend_title)
                .setItems(names.toArray(new String[0]), null)
                .setPositiveButton(com.tencent.wework.R.string.workmate_recommend_ok, null)
                .setOnDismissListener(dialog -> callback.onResult(0, 0))
                .show();
    }

    /** Outside friends are read from the directory each time; no ids are kept here to forget. */
    @Override
    public void clearOutFriendIdsCache() {
    }

    static final String CONTACT_ADD_ACTIVITY = "com.tencent.wework.contact.controller.ContactAddActivity";

    @Override
    public android.content.Intent obtainIntent_ContactAddActivity(android.app.Activity activity) {
        return new android.content.Intent().setClassName(activity != null ? activity : unnamed.ResourceUtils.appContext, CONTACT_ADD_ACTIVITY);
    }

    @Override
    public void start_ContactAddActivity(android.support.v4.app.Fragment fragment, Department department, android.content.Intent intent) {
        unnamed.ResourceUtils.startActivity(fragment != null ? fragment.getActivity() : unnamed.ResourceUtils.appContext, intent);
    }

    @Override
    public void doImportContactToDepartment(android.app.Activity activity, long departmentId, com.tencent.wework.foundation.model.pb.Common.ImportMemberItem[] items,
                                            boolean option1, boolean fromWechat, boolean option2, boolean option3) {
        com.tencent.wework.foundation.logic.ContactService.getService().ImportMembers(departmentId, items, fromWechat);
    }

    @Override
    public Class<?> getEnterpriseAdministratorListActivityClass() {
        return EnterpriseAdministratorListActivity.class;
    }

    /** The picker has no search field. */
    @Override
    public Class<?> getEnterpriseAdministratorListWithoutSearchActivityClass() {
        return EnterpriseAdministratorListActivity.class;
    }

    @Override
    public boolean isCommonSelectActivity(android.app.Activity activity) {
        return activity instanceof EnterpriseAdministratorListActivity;
    }

    @Override
    public void requestDisallowFinish(android.app.Activity activity) {
        ((EnterpriseAdministratorListActivity) activity).requestDisallowFinish();
    }

    @Override
    public ContactItemChooseDataProvider initCloudDiskMemberChooseDataProvider(android.app.Activity activity,
            ContactItemChooseDataProvider_Params params, ContactChooseCallback<ContactItemData> callback) {
        return new ContactItemChooseDataProvider(params, callback) {
            @Override
            public List<ContactItemData> loadItems() {
                // The users of every department, each once, in the order of the departments.
                Set<Long> vids = new LinkedHashSet<>();
                DepartmentService.getDepartmentService().GetDepartmentFramework(0, (errorCode, data) -> {
                    try {
                        for (Deptuser.KeyValueItem item : Deptuser.DepartUserMap.parseFrom(data).departUsers) {
                            for (long vid : item.userIds) {
                                vids.add(vid);
                            }
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        // no users to list
                    }
                });
                long[] ids = new long[vids.size()];
                int i = 0;
                for (long vid : vids) {
                    ids[i++] = vid;
                }
                List<ContactItemData> items = new ArrayList<>();
                DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(ids, null, 0, 0, null, (errorCode, users) -> {
                    for (User user : users) {
                        items.add(new ContactItemData(ContactItem.of(1, user, false, false), null, 0));
                    }
                });
                return items;
            }
        };
    }

    @Override
    public android.content.Intent obtainIntent_GroupChatSelectActivity(android.app.Activity activity, com.tencent.wework.contact.api.GroupChatSelectActivity_UiParam param,
                                                                       com.tencent.wework.contact.api.SelectFactoryConstant.SelectCallback callback) {
        long[] fixedIds = new long[param.memberIds == null ? 0 : param.memberIds.size()];
        for (int i = 0; i < fixedIds.length; i++) {
            fixedIds[i] = param.memberIds.get(i);
        }
        return new android.content.Intent().setClassName(activity, SelectFactory.COMMON_SELECT_ACTIVITY)
                .putExtra(SelectFactory.EXTRA_FIXED_IDS, fixedIds)
                .putExtra("select_extra_key_conversation_id", param.conversationId);
    }

    @Override
    public String getExternalContactDisplayName(unnamed.AccountCacheHelper contact) {
        return contact == null || contact.mUser == null ? "" : contact.mUser.getExternalDisplayName("", false);
    }

    @Override
    public String getExternalContactDisplaySubName(unnamed.AccountCacheHelper contact) {
        return contact == null || contact.mUser == null ? "" : com.tencent.wework.enterprisemgr.api.IEnterpriseMgr.get().getCorpName(contact.mUser.getCorpId());
    }

    @Override
    public String getRemarkWithDefaultPicRemark(Object remarks, String picUrl) {
        String text = remarks instanceof byte[] ? new String((byte[]) remarks, java.nio.charset.StandardCharsets.UTF_8) : remarks == null ? "" : String.valueOf(remarks);
        if (text.isEmpty() && picUrl != null && !picUrl.isEmpty()) {
            return unnamed.ResourceUtils.getString(com.tencent.wework.R.string.contact_remark_picture);
        }
        return text;
    }

    @Override
    public String getDisplayRealName(boolean withCorp, unnamed.AccountCacheHelper contact, int formatResId, boolean englishFirst) {
        return contact == null || contact.mUser == null ? "" : contact.mUser.getExternalDisplayName("", false, withCorp);
    }

    @Override
    public boolean canShowRealName(User user) {
        return user != null;
    }

    // A WeChat user has no enterprise profile: its job, mobile, email and address are not shown.
    @Override
    public boolean canShowJob(User user) {
        return user != null && !user.isWeixinXidUser();
    }

    @Override
    public boolean canShowMobile(User user) {
        return canShowJob(user);
    }

    @Override
    public boolean canShowEmail(User user) {
        return canShowJob(user);
    }

    @Override
    public boolean canShowAddress(User user) {
        return canShowJob(user);
    }

    @Override
    public boolean isVerifiedEmail(User user, String email) {
        return user != null && user.getInfo().extras != null && user.getInfo().extras.bindEmailStatus == 1;
    }

    @Override
    public List<ExternalInfo> getUserExternalInfo(User user) {
        List<ExternalInfo> infos = new ArrayList<>();
        org.json.JSONObject record = user == null ? null : com.tencent.wework.standin.EnterpriseServer.get().find("users", "vid", user.getRemoteId());
        for (org.json.JSONObject line : com.tencent.wework.standin.EnterpriseServer.objects(record == null ? null : record.optJSONArray("externalInfos"))) {
            ExternalInfo info = new ExternalInfo();
            info.mTitle = line.optString("title");
            info.content = line.optString("content");
            info.type = line.optInt("type");
            infos.add(info);
        }
        return infos;
    }

    @Override
    public String formatCustomerSource(User adder, unnamed.AccountCacheHelper customer) {
        return adder == null ? "" : unnamed.ResourceUtils.getString(com.tencent.wework.R.string.contact_customer_added_by, adder.getDisplayName());
    }
}
