package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserDepartmentsCallback;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.standin.ContactServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The organisation service of the current profile: users and departments, asked of the server
 * (the contact directory) and kept in a cache once fetched. Results come back with error code 0,
 * or 1 when nothing matches the request.
 */
public class DepartmentService {

    private final Map<Long, User> userCache = new ConcurrentHashMap<>();

    public static DepartmentService getDepartmentService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService();
    }

    static User toUser(JSONObject record) {
        JSONObject corp = ContactServer.get().corp();
        long corpId = record.optLong("corpId", corp.optLong("corpId"));
        String corpName = corpId == corp.optLong("corpId") ? corp.optString("name") : record.optString("corpName");
        return new User(record.optLong("vid"), corpId, corpName, record.optString("name"),
                record.optString("englishName"), record.optString("job"), record.optString("mobile"),
                record.optInt("gender"), record.optString("avatar"), record.optBoolean("activated", true));
    }

    static Department toDepartment(JSONObject record) {
        return new Department(record.optLong("id"), record.optLong("parentId"), record.optString("name"),
                record.optInt("order"));
    }

    User[] toUsers(List<JSONObject> records) {
        User[] users = new User[records.size()];
        for (int i = 0; i < users.length; i++) {
            users[i] = toUser(records.get(i));
            userCache.put(users[i].getRemoteId(), users[i]);
        }
        return users;
    }

    private static Department[] toDepartments(List<JSONObject> records) {
        Department[] departments = new Department[records.size()];
        for (int i = 0; i < departments.length; i++) {
            departments[i] = toDepartment(records.get(i));
        }
        return departments;
    }

    /** The users already fetched, from the cache only; unknown ids are left out. */
    public User[] GetCachedUserById(long[] userIds) {
        List<User> users = new ArrayList<>();
        for (long id : userIds == null ? new long[0] : userIds) {
            User user = userCache.get(id);
            if (user != null) {
                users.add(user);
            }
        }
        return users.toArray(new User[0]);
    }

    /**
     * Fetches the users again from the server for a scene (scene type, scene id or scene string);
     * the users given are the ones the app holds now.
     */
    public void nativeRefreshUserByIdWithScene(long[] userIds, User[] users, int sceneType, long sceneId,
            String sceneString, IGetUserByIdCallback callback) {
        User[] result = toUsers(ContactServer.get().users(userIds));
        if (callback != null) {
            callback.onResult(result.length == 0 ? 1 : 0, result);
        }
    }

    /** Users of the corp whose English name is one of the names, case ignored. */
    public void FindContactsByEnglish(String[] englishNames, long corpId, IGetUserByIdCallback callback) {
        List<JSONObject> found = new ArrayList<>();
        for (String englishName : englishNames == null ? new String[0] : englishNames) {
            for (JSONObject record : ContactServer.get().searchUsers(englishName)) {
                if (record.optString("englishName").toLowerCase(Locale.ROOT).equals(englishName.toLowerCase(Locale.ROOT))
                        && toUser(record).getCorpId() == corpId && !found.contains(record)) {
                    found.add(record);
                }
            }
        }
        User[] users = toUsers(found);
        callback.onResult(users.length == 0 ? 1 : 0, users);
    }

    /** The departments with these ids, in the order asked; unknown ids are left out. */
    public void getDepartmentsByIds(long[] departmentIds, IGetChildDepartmentsCallback callback) {
        List<JSONObject> found = new ArrayList<>();
        for (long id : departmentIds == null ? new long[0] : departmentIds) {
            JSONObject record = ContactServer.get().department(id);
            if (record != null) {
                found.add(record);
            }
        }
        callback.onResult(found.isEmpty() ? 1 : 0, toDepartments(found));
    }

    /** The child departments of one (null: the root department of the enterprise). */
    public void GetChildDepartments(Department parent, IGetChildDepartmentsCallback callback) {
        long parentId = parent == null ? 0L : parent.getRemoteId();
        callback.onResult(0, toDepartments(ContactServer.get().childDepartments(parentId)));
    }

    /** The parent of the department; error 1 and null for the root or an unknown department. */
    public void GetParentDepartment(Department department, IGetParentDepartmentCallback callback) {
        JSONObject parent = department == null ? null : ContactServer.get().parentDepartment(department.getRemoteId());
        callback.onResult(parent == null ? 1 : 0, parent == null ? null : toDepartment(parent));
    }

    /** The departments the user belongs to. */
    public void GetUserDepartments(User user, IGetUserDepartmentsCallback callback) {
        JSONObject record = user == null ? null : ContactServer.get().user(user.getRemoteId());
        if (record == null) {
            callback.onResult(1, new Department[0]);
            return;
        }
        List<JSONObject> found = new ArrayList<>();
        JSONArray ids = record.optJSONArray("departmentIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject department = ContactServer.get().department(ids.optLong(i));
            if (department != null) {
                found.add(department);
            }
        }
        callback.onResult(0, toDepartments(found));
    }

    /**
     * The departments in the order of the organisation tree: a parent before its children,
     * siblings by their order.
     */
    public void SortDepartmentsByParentChain(Department[] departments, IGetChildDepartmentsCallback callback) {
        List<Department> sorted = new ArrayList<>();
        for (Department department : departments == null ? new Department[0] : departments) {
            if (department != null) {
                sorted.add(department);
            }
        }
        sorted.sort((a, b) -> compareInTree(ContactServer.get().parentChain(a.getRemoteId()),
                ContactServer.get().parentChain(b.getRemoteId())));
        callback.onResult(0, sorted.toArray(new Department[0]));
    }

    private static int compareInTree(List<JSONObject> a, List<JSONObject> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            if (a.get(i).optLong("id") != b.get(i).optLong("id")) {
                return Integer.compare(a.get(i).optInt("order"), b.get(i).optInt("order"));
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    /** The organisation is shown in full; the data limits no one's view of it. */
    public boolean IsLimitDisplayOrganization() {
        return ContactServer.get().corp().optBoolean("limitDisplayOrganization", false);
    }

    /** A user is hidden from the organisation tree when the directory says so. */
    public boolean IsUserHiddenInArch(User user) {
        JSONObject record = user == null ? null : ContactServer.get().user(user.getRemoteId());
        return record != null && record.optBoolean("hiddenInArch", false);
    }
}
