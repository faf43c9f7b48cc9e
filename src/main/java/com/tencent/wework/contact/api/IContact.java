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

    /** The picker of one of the enterprise's administrators. */
    Class<?> getEnterpriseAdministratorListActivityClass();

    /** The same picker without a search field. */
    Class<?> getEnterpriseAdministratorListWithoutSearchActivityClass();

    /** Whether the activity is the common contact picker. */
    boolean isCommonSelectActivity(android.app.Activity activity);

    /** Keeps the common contact picker open after a pick, until it is finished. */
    void requestDisallowFinish(android.app.Activity activity);
}
