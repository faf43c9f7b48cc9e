package com.tencent.wework.contact.api;

import com.tencent.wecomponent.MK;
import android.content.Context;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

/** The contacts component: contact-list rows, the department tree and users for a scene. */
public interface IContact {

    static IContact get() {
        return MK.service(IContact.class);
    }

    IContactItem initContactItem(int type, User user, boolean searchResult);

    IContactItem initContactItem(int type, User user, boolean searchResult, boolean highlightMode);

    IContactItem initContactItem(int type, Department department, boolean searchResult);

    /** A row for a WeChat friend (contact type 1). */
    IWechatFriendItem initWechatFriendItem(int type, User user, boolean searchResult);

    /** A titled entry with its own id (an "invite" row, a corp header, ...). */
    IContactItem initContactItem(long itemId, int type, String title);

    IContactItem[] initContactItems(int size);

    /** The child departments of the department; null asks for the enterprise's root department. */
    void getChildDepartments(Department parent, IGetChildDepartmentsCallback callback);

    String getDepartmentDisplayName(Department department);

    /** The letter the item is listed under: the first letter of its sort key, '#' for others. */
    char getContactItemIndexChar(IContactItem item);

    void getUserByIdWithScene(long[] userIds, UserSceneType sceneType, IGetUserByIdCallback callback);

    /** Counts the WeChat friends to recommend as workmates; the callback gets (0, count). */
    void checkTopRecommandWXFriendsData(ICommonCallback2 callback);

    /** Shows the workmate recommendation; the callback gets (-1, 0) when nothing is shown. */
    void checkAndShowWorkMateRecommendUI(Context context, ICommonCallback2 callback);

    /** Forgets the ids of outside friends loaded so far (the user signs out). */
    void clearOutFriendIdsCache();

    /** The keyword the global search is searching for now ("" when none). */
    String getKeyword_GlobalSearchFragment();

    /** The screen that adds a member by hand. */
    android.content.Intent obtainIntent_ContactAddActivity(android.app.Activity activity);

    /** Opens the screen that adds a member by hand (intent from obtainIntent_ContactAddActivity) from fragment. */
    void start_ContactAddActivity(android.support.v4.app.Fragment fragment, Department department, android.content.Intent intent);

    /**
     * Invites these people into the department: WeChat users by union id (fromWechat), the others
     * by mobile number. The options are the import screen's, which is not here.
     */
    void doImportContactToDepartment(android.app.Activity activity, long departmentId, com.tencent.wework.foundation.model.pb.Common.ImportMemberItem[] items,
                                     boolean option1, boolean fromWechat, boolean option2, boolean option3);

    /** The picker of one of the enterprise's administrators. */
    Class<?> getEnterpriseAdministratorListActivityClass();

    /** The same picker without a search field. */
    Class<?> getEnterpriseAdministratorListWithoutSearchActivityClass();

    /** Whether the activity is the common contact picker. */
    boolean isCommonSelectActivity(android.app.Activity activity);

    /** Keeps the common contact picker open after a pick, until it is finished. */
    void requestDisallowFinish(android.app.Activity activity);

    /**
     * Opens the user's detail page as found by a search for a friend: from the page of from, by the
     * key's kind (1 a mobile number, 2 an e-mail address), in the scene (or none), and whether from
     * a business card (which, or null).
     */
    default void startBySearchFriend_ContactDetailActivity(Context context, User user, int from, int searchType, UserSceneType sceneType,
                                                          boolean fromBusinessCard, BusinessCardItem businessCard) {
        startContactDetailActivity(context, from, user, -1L, false, fromBusinessCard, businessCard, sceneType);
    }

    /** Opens the user's detail page in the scene (or none). */
    default void startContactDetailActivity(Context context, User user, UserSceneType sceneType) {
        startContactDetailActivity(context, 0, user, -1L, false, false, null, sceneType);
    }

    /** Opens the detail page of a mail contact who is no user of the directory: its name and addresses. */
    default void startMailContactDetailActivity(Context context, com.tencent.wework.foundation.model.pb.WwMail.Contact contact) {
        java.util.ArrayList<String> emails = new java.util.ArrayList<>();
        for (byte[] email : contact.emails) {
            emails.add(new String(email, java.nio.charset.StandardCharsets.UTF_8));
        }
        context.startActivity(new android.content.Intent().setClassName(context, "com.tencent.wework.contact.controller.MailContactDetailActivity")
                .putExtra("extra_name", contact.nick == null ? "" : new String(contact.nick, java.nio.charset.StandardCharsets.UTF_8))
                .putStringArrayListExtra("extra_emails", emails));
    }

    /**
     * Opens the user's detail page: from the page of from, in the conversation of that id (-1 for
     * none), whether for a result, whether from a business card (which, or null), in the scene.
     */
    default void startContactDetailActivity(Context context, int from, User user, long conversationId, boolean forResult,
                                            boolean fromBusinessCard, BusinessCardItem businessCard, UserSceneType sceneType) {
        context.startActivity(obtainIntent_ContactDetailActivity(context, user, conversationId, sceneType)
                .putExtra("extra_from", from).putExtra("extra_from_business_card", fromBusinessCard));
    }

    /** The page that shows how friend applications from WeChat are accepted. */
    default android.content.Intent obtainIntent_WechatFriendAddApplicationAcceptActivity(Context context) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.friends.controller.WechatFriendAddApplicationAcceptActivity");
    }

    /** The user's detail page, in the conversation of that id (-1 for none), in the scene. */
    default android.content.Intent obtainIntent_ContactDetailActivity(Context context, User user, long conversationId, UserSceneType sceneType) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.contact.controller.ContactDetailActivity")
                .putExtra("extra_vid", user == null ? 0L : user.getRemoteId())
                .putExtra("extra_conversation_id", conversationId)
                .putExtra("extra_scene_type", sceneType == null ? 0 : sceneType.getSceneType());
    }

    /**
     * The user's detail page on the page class given (the detail page for null), in the scene, with
     * the page's params (whether from a business card), for a contact being added this way.
     */
    default android.content.Intent obtainIntent_ContactDetailActivity(Context context, User user, ContactDetailActivity_Params params,
                                                                      UserSceneType sceneType, com.tencent.wework.common.model.FriendAddType addType,
                                                                      Class<?> activityClass, boolean forResult) {
        android.content.Intent intent = obtainIntent_ContactDetailActivity(context, user, -1L, sceneType);
        if (activityClass != null) {
            intent.setClass(context, activityClass);
        }
        return intent.putExtra("extra_from_business_card", params != null && params.hasBusinessCard)
                .putExtra("extra_add_type", addType == null ? 0 : addType.getType());
    }

    /** Opens the user's detail page for a contact being added in the way of that add type (103: a scanned code). */
    default void startByFriendType_ContactDetailActivity(Context context, User user, int addType) {
        context.startActivity(obtainIntent_ContactDetailActivity(context, user, -1L, null).putExtra("extra_add_type", addType));
    }

    /**
     * As above, opened from the page of from, in the scene, with the page's params (whether from a
     * business card).
     */
    default void startByFriendType_ContactDetailActivity(Context context, User user, com.tencent.wework.common.model.FriendAddType addType, int from,
                                                         BusinessCardItem businessCard, UserSceneType sceneType, ContactDetailActivity_Params params) {
        context.startActivity(obtainIntent_ContactDetailActivity(context, user, params, sceneType, addType, null, false).putExtra("extra_from", from));
    }

    /** Opens the detail page of a WeChat user found by a scanned code, with the page's params (or null). */
    default void startActivity_ExternalWechatFromScanContactDetailActivity(Context context, User user, ContactDetailActivity_Params params) {
        context.startActivity(obtainIntent_ContactDetailActivity(context, user, params, null, null, null, false).putExtra("extra_add_type", 103));
    }

    /**
     * What the chooser lists when members are added to a disk space: the enterprise's users, the
     * ids of params checked at first; the callback hears the choice.
     */
    com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider initCloudDiskMemberChooseDataProvider(
            android.app.Activity activity, com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params params,
            unnamed.ContactChooseCallback<unnamed.ContactItemData> callback);

    /** The picker of members to add to a group chat, the group's members fixed. */
    android.content.Intent obtainIntent_GroupChatSelectActivity(android.app.Activity activity, GroupChatSelectActivity_UiParam param,
                                                                SelectFactoryConstant.SelectCallback callback);

    /** A line of a user's external profile: its title, its content and its type (113 a web page, 114 an app). */
    class ExternalInfo {
        public String mTitle;
        public String content;
        public int type;
    }

    /** The name an external contact is shown by. */
    String getExternalContactDisplayName(unnamed.AccountCacheHelper contact);

    /** The line under an external contact's name: the name of its enterprise. */
    String getExternalContactDisplaySubName(unnamed.AccountCacheHelper contact);

    /** The remark as text (text or UTF-8 bytes); a remark that is only a picture reads as a picture. */
    String getRemarkWithDefaultPicRemark(Object remarks, String picUrl);

    /** The contact's real name, with "@corp" for a contact of another enterprise when withCorp. */
    String getDisplayRealName(boolean withCorp, unnamed.AccountCacheHelper contact, int formatResId, boolean englishFirst);

    /** Whether the user's real name may be shown. */
    boolean canShowRealName(User user);

    /** Whether the user's job may be shown. */
    boolean canShowJob(User user);

    /** Whether the user's mobile number may be shown. */
    boolean canShowMobile(User user);

    /** Whether the user's email address may be shown. */
    boolean canShowEmail(User user);

    /** Whether the user's address may be shown. */
    boolean canShowAddress(User user);

    /** Whether the email is the user's bound (verified) email. */
    boolean isVerifiedEmail(User user, String email);

    /** The lines of the user's external profile. */
    java.util.List<ExternalInfo> getUserExternalInfo(User user);

    /** Where the customer came from: who added them, or "" when not known. */
    String formatCustomerSource(User adder, unnamed.AccountCacheHelper customer);
}
