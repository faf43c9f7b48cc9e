/*
 * Turns user and department ids into ContactListItem rows for a contact list and keeps that list
 * current as missing data arrives. loadContacts resolves ids from local caches, reports a first
 * list at once, then requests the missing users and departments. Each reply rebuilds the list
 * through buildListItems, which wraps users and departments as IContactItem, caches departments in
 * the VidItemMap and converts everything with toListItems, so the result callback can fire several
 * times with growing lists. collectIds goes the other way, pulling the ids back out of a built
 * list.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ContactListHelper {
    /**
     * 转换IContactItem为ContactListItem 数据
     * @param contactItems  contact items   通用数据
     * @param departmentMap             部门相关
     */
    public static List<ContactListItem> toListItems(
            Collection<? extends IContactItem> contactItems,
            VidItemMap<Department> departmentMap
    ) {
        List<ContactListItem> result = new ArrayList<>();
        // A null collection yields an empty result.
        for (IContactItem contactItem : ResourceUtils.emptyIfNull(contactItems)) {
            ContactListItem item = new ContactListItem();
            ContactListItem item1 = null;
            Department department = contactItem.getDepartment();
            // A department wins over a user; an item with neither is dropped.
            if (department != null) {
                WwDepartment.Department departmentInfo = department.getInfo();
                Department parentDepartment = null;
                if (departmentInfo != null) {
                    // The parent is bound only if it is already in departmentMap, which is why
                    // buildListItems fills the map with the list's own departments before calling
                    // here; otherwise parentDepartment stays null.
                    parentDepartment = departmentMap.get(departmentInfo.parentDepartmentRemoteId);
                }
                item.bindDepartment(department, parentDepartment);
                item.setViewType(3); //View_Type_Department
                item1 = item;
            } else {
                User user = contactItem.getUser();//User data
                if (user != null) {
                    item.setUser(user);
                    item.setViewType(2);    //View_Type_User
                    item1 = item;
                }
            }

            if (item1 != null) {
                result.add(item1);
            }
        }
        return result;
    }

    /**
     * Produces all valid users first, then all non-null departments, each in the iteration order
     * of its collection.
     */
    static List<ContactListItem> buildListItems(
            Collection<User> userList,
            Collection<Department> departmentList,
            VidItemMap<Department> departmentCache
    ) {
        Collection<User> users = ResourceUtils.emptyIfNull(userList);
        Collection<Department> departments = ResourceUtils.emptyIfNull(departmentList);
        List newArrayList = new ArrayList();

        IContactItem contactItem;
        User user;
        Iterator userIterator = users.iterator();

        while(userIterator.hasNext()) {
            user = (User)userIterator.next();
            contactItem = IContact.get().initContactItem(1, user, false);
            // Invalid contact items are skipped, and each valid user is also passed to
            // IConversation.updateUsers as a side effect.
            if (!contactItem.isInvalid()) {
                newArrayList.add(contactItem);
                IConversation.get().updateUsers(new User[]{user}, 0L, false);
            }
        }

        Department dpt;
        Iterator iterator = departments.iterator();
        while(iterator.hasNext()) {
            dpt = (Department)iterator.next();
            if (dpt != null) {
                // Departments are cached by remote id before conversion, so a department whose
                // parent is in the same list gets bound to it in toListItems.
                departmentCache.put(dpt.getRemoteId(), dpt);
                newArrayList.add(IContact.get().initContactItem(2, dpt, false));
            }
        }

        return toListItems(newArrayList, departmentCache);
    }

    /**
     * 加载通讯录
     * @param userIds               用户ids
     * @param departmentIds         部门ids
     * @param departmentCache       部门cache
     * @param callback              回调callback
     */
    public static void loadContacts(
            long[] userIds,
            long[] departmentIds,
            VidItemMap<Department> departmentCache,
            ResultCallback3 callback
    ) {
        // HashSets drop duplicate ids, so each missing id is requested once.
        Collection missingUserIds = new HashSet();
        Collection missingDepartmentIds = new HashSet();
        // A null id array counts as empty.
        if (userIds == null) {
            userIds = new long[0];
        }

        if (departmentIds == null) {
            departmentIds = new long[0];
        }

        Collection users = new HashSet();
        // The departments variable first walks the user ids and is reassigned to the department
        // ids below.
        long[] departments = userIds;
        int departmentIdLen = userIds.length;

        Long userId;
        ConversationUser conversationUser;
        for(int i = 0; i < departmentIdLen; ++i) {
            userId = Long.valueOf(departments[i]);
            conversationUser = IConversation.get().getUser(userId.longValue());
            // Ids of 0 or below are never requested: userIds {5, 0} with neither cached gives
            // missingUserIds {5}, and id 0 is left out entirely.
            if (conversationUser == null && userId > 0L) {
                missingUserIds.add(userId);
            }

            if (conversationUser != null && conversationUser.getUser() != null) {
                users.add(conversationUser.getUser());
            }
        }

        Collection departments1 = new HashSet();
        departments = departmentIds;
        departmentIdLen = departmentIds.length;

        for(int i = 0; i < departmentIdLen; ++i) {
            long id = departments[i];
            Department department = MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(id);
            if (department == null && id > 0L) {
                missingDepartmentIds.add(id);
            }

            if (department != null) {
                departments1.add(department);
            }
        }

        // First report, built only from locally found data, before any fetch returns.
        List result = buildListItems(users, departments1, departmentCache);
        if (callback != null) {
            callback.onResult(new ArrayList(result));
        }

        // 获取user
        IUserManager.get().getUserByIdWithScene(ResourceUtils.toLongArray(missingUserIds), new UserSceneType(24, 0L), new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] fetchedUsers) {
                // Fetched users join the same set the department callback holds, so its later
                // rebuilds show them too.
                users.addAll(Arrays.asList(fetchedUsers));
                List listItems = ContactListHelper.buildListItems(users, departments1, departmentCache);
                if (callback != null) {
                    callback.onResult(new ArrayList(listItems));
                }
            }
        });
        //获取部门
        DepartmentService departmentService = DepartmentService.getDepartmentService();
        long[] missingIds = ResourceUtils.toLongArray(missingDepartmentIds);
        ContactListChildDepartmentsCallback departmentsCallback = new ContactListChildDepartmentsCallback(departments1, users, departmentCache, callback);
        // The department reply goes to ContactListChildDepartmentsCallback, which shares
        // departments1, users and departmentCache with this method.
        departmentService.getDepartmentsByIds(missingIds, departmentsCallback);
    }

    /**
     * ids must have room for two arrays: ids[0] gets the distinct user remote ids and ids[1] the
     * distinct department remote ids; rows of other view types are ignored and the list order is
     * lost.
     */
    public static void collectIds(long[][] ids, List<ContactListItem> userList) {
        Collection userIds = new HashSet();
        Collection departmentIds = new HashSet();
        Iterator itr = userList.iterator();

        while(itr.hasNext()) {
            ContactListItem item = (ContactListItem)itr.next();
            if (item.getViewType() == 3) {
                departmentIds.add(item.getDepartment().getRemoteId());
            } else if (item.getViewType() == 2) {
                userIds.add(item.getUser().getRemoteId());
            }
        }

        ids[0] = ResourceUtils.toLongArray(userIds);
        ids[1] = ResourceUtils.toLongArray(departmentIds);
    }
}
