package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetDepartmentUserIDMapCallback;
import com.tencent.wework.foundation.callback.IGetHolidayInfoListCallback;
import com.tencent.wework.foundation.callback.IGetMainDepartmentWithUserCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentsChainCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentsChainString2Callback;
import com.tencent.wework.foundation.callback.IGetUserIdsCallback;
import com.tencent.wework.foundation.callback.ITwoDimenLongArrayCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentsChainStringCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserDepartmentsCallback;
import com.tencent.wework.foundation.callback.IModifyUserInfoCallback;
import com.tencent.wework.foundation.callback.IQueryMultiPcStateCallback;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Deptuser;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.EnterpriseServer;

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

    /** The user's other devices signed in (computers, tablets) and a computer waiting to be signed in. */
    public interface IMultiDeviceLoginStateCallback {
        void onResult(int errorCode, List<Common.OnlineInfo> devices, int count, Common.QrCodeInfo qrCode);
    }

    private final Map<Long, User> userCache = new ConcurrentHashMap<>();
    /** The likes of the holiday card fetched last. */
    private volatile List<Common.HolidayClickInfo> holidayClicks = new ArrayList<>();

    public static DepartmentService getDepartmentService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService();
    }

    static User toUser(JSONObject record) {
        JSONObject corp = ContactServer.get().corp();
        long corpId = record.optLong("corpId", corp.optLong("corpId"));
        String corpName = corpId == corp.optLong("corpId") ? corp.optString("name") : record.optString("corpName");
        try {
            // A snapshot: later changes on the server reach the app by fetching again.
            return new User(new JSONObject(record.toString()), corp.optLong("corpId"), corpName);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Department toDepartment(JSONObject record) {
        Department department = new Department(record.optLong("id"), record.optLong("parentId"), record.optString("name"),
                record.optInt("order"));
        department.getInfo().extras.corpId = record.optLong("corpId", ContactServer.get().corp().optLong("corpId"));
        return department;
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

    /**
     * Which users each department of the enterprise holds directly, as a serialized
     * Deptuser.DepartUserMap. The framework level is not narrowed: every department is in it.
     */
    public void GetDepartmentFramework(int level, IGetDepartmentUserIDMapCallback callback) {
        JSONArray departments = EnterpriseServer.get().list("departments");
        Deptuser.DepartUserMap map = new Deptuser.DepartUserMap();
        map.departUsers = new Deptuser.KeyValueItem[departments.length()];
        for (int i = 0; i < departments.length(); i++) {
            long departmentId = departments.optJSONObject(i).optLong("id");
            List<JSONObject> users = ContactServer.get().usersOfDepartment(departmentId);
            Deptuser.KeyValueItem item = new Deptuser.KeyValueItem();
            item.deptId = departmentId;
            item.userIds = new long[users.size()];
            for (int j = 0; j < users.size(); j++) {
                item.userIds[j] = users.get(j).optLong("vid");
            }
            map.departUsers[i] = item;
        }
        callback.onResult(0, com.google.protobuf.nano.MessageNano.toByteArray(map));
    }

    /**
     * The department's place in the tree as one name: the names of its parents from the root
     * down, joined by "/"; a department without a parent is named by itself.
     */
    static String parentChainName(long departmentId) {
        List<JSONObject> chain = ContactServer.get().parentChain(departmentId);
        if (chain.size() > 1) {
            chain = chain.subList(0, chain.size() - 1);
        }
        StringBuilder name = new StringBuilder();
        for (JSONObject department : chain) {
            if (name.length() > 0) {
                name.append('/');
            }
            name.append(department.optString("name"));
        }
        return name.toString();
    }

    /** For each known department its id and its parent chain as one name; error 1 when none is known. */
    public void GetParentDepartmentsChain(Department[] departments, IGetParentDepartmentsChainStringCallback callback) {
        List<Department> known = new ArrayList<>();
        for (Department department : departments == null ? new Department[0] : departments) {
            if (department != null && ContactServer.get().department(department.getRemoteId()) != null) {
                known.add(department);
            }
        }
        long[] ids = new long[known.size()];
        String[] names = new String[known.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = known.get(i).getRemoteId();
            names[i] = parentChainName(ids[i]);
        }
        callback.onResult(known.isEmpty() ? 1 : 0, ids, names);
    }

    /** The department's parent chain, the root first and the department last; error 1 for one the directory does not know. */
    public void GetParentDepartmentsChain(Department department, IGetParentDepartmentsChainCallback callback) {
        List<JSONObject> chain = department == null ? new ArrayList<JSONObject>() : ContactServer.get().parentChain(department.getRemoteId());
        callback.onResult(chain.isEmpty() ? 1 : 0, toDepartments(chain));
    }

    /** Fetches the names the corp may show outside (GetCorpExternalNameList then has them). */
    public void FetchCorpExternalNameFromServer(ICommonResultCallback callback) {
        callback.onResult(GetCorpExternalNameList().length == 0 ? 1 : 0);
    }

    /**
     * The departments a sub-admin manages: those the directory lists in the user's
     * "manageDepartmentIds" and the departments under them.
     */
    private static List<Long> managedDepartmentIds() {
        List<Long> managed = new ArrayList<>();
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        JSONArray roots = self == null ? null : self.optJSONArray("manageDepartmentIds");
        List<Long> pending = new ArrayList<>();
        for (int i = 0; roots != null && i < roots.length(); i++) {
            pending.add(roots.optLong(i));
        }
        while (!pending.isEmpty()) {
            long id = pending.remove(0);
            if (!managed.contains(id)) {
                managed.add(id);
                for (JSONObject child : ContactServer.get().childDepartments(id)) {
                    pending.add(child.optLong("id"));
                }
            }
        }
        return managed;
    }

    /** For each department asked, a row [department id, 1 when the signed-in sub-admin manages it, else 0]. */
    public void GetDepartmentArchManageForSubManager(long[] departmentIds, ITwoDimenLongArrayCallback callback) {
        List<Long> managed = managedDepartmentIds();
        long[][] rows = new long[departmentIds == null ? 0 : departmentIds.length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new long[] {departmentIds[i], managed.contains(departmentIds[i]) ? 1L : 0L};
        }
        callback.onResult(0, rows);
    }

    /** For each user asked, a row [vid, 1 when one of the user's departments is managed by the signed-in sub-admin, else 0]. */
    public void UserCanManageForSubManager(User[] users, ITwoDimenLongArrayCallback callback) {
        List<Long> managed = managedDepartmentIds();
        long[][] rows = new long[users == null ? 0 : users.length][];
        for (int i = 0; i < rows.length; i++) {
            long vid = users[i] == null ? 0L : users[i].getRemoteId();
            JSONObject record = ContactServer.get().user(vid);
            JSONArray ids = record == null ? null : record.optJSONArray("departmentIds");
            long flag = 0L;
            for (int j = 0; ids != null && j < ids.length(); j++) {
                if (managed.contains(ids.optLong(j))) {
                    flag = 1L;
                }
            }
            rows[i] = new long[] {vid, flag};
        }
        callback.onResult(0, rows);
    }

    /** The users of the tags the signed-in sub-admin manages (the directory's "tags": vids and managerVids). */
    public void GetTagListForSubManager(IGetUserIdsCallback callback) {
        List<Long> vids = new ArrayList<>();
        long self = ContactServer.get().selfVid();
        JSONArray tags = EnterpriseServer.get().list("tags");
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            JSONArray managers = tag == null ? null : tag.optJSONArray("managerVids");
            boolean mine = false;
            for (int j = 0; managers != null && j < managers.length(); j++) {
                mine |= managers.optLong(j) == self;
            }
            JSONArray members = mine ? tag.optJSONArray("vids") : null;
            for (int j = 0; members != null && j < members.length(); j++) {
                vids.add(members.optLong(j));
            }
        }
        long[] ids = new long[vids.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = vids.get(i);
        }
        callback.onResult(0, ids, "");
    }

    /**
     * Binds (1) or reads (other operations) the user's business card of the corp mailbox: a
     * serialized MailBusiCardOpResp with the user's mailbox; error 1 when the user has none.
     */
    public void OperateMailBusinessCard(int operation, ICommonResultDataCallback callback) {
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        String mail = self == null ? "" : self.optString("email", "");
        if (mail.isEmpty()) {
            callback.onResult(1, null);
            return;
        }
        Common.MailBusiCardOpResp resp = new Common.MailBusiCardOpResp();
        resp.bindMailAddr = mail.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        resp.getBusicard = true;
        callback.onResult(0, MessageNano.toByteArray(resp));
    }

    /**
     * For each department asked: a result (0, or 1 for a department the directory does not
     * know), the department's id and its parent chain as one name.
     */
    public void GetParentDepartmentsChains(Department[] departments, IGetParentDepartmentsChainString2Callback callback) {
        int count = departments == null ? 0 : departments.length;
        long[] results = new long[count];
        long[] ids = new long[count];
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            ids[i] = departments[i] == null ? 0L : departments[i].getRemoteId();
            boolean known = ContactServer.get().department(ids[i]) != null;
            results[i] = known ? 0L : 1L;
            names[i] = known ? parentChainName(ids[i]) : "";
        }
        callback.onResult(0, results, ids, names);
    }

    /**
     * The user's main department: the one the directory names as main ("mainDepartmentId"),
     * else the first the user belongs to; error 1 and null when there is none.
     */
    public void GetMainDepartmentWithUser(User user, IGetMainDepartmentWithUserCallback callback) {
        JSONObject record = user == null ? null : ContactServer.get().user(user.getRemoteId());
        JSONArray ids = record == null ? null : record.optJSONArray("departmentIds");
        long mainId = record == null ? 0L : record.optLong("mainDepartmentId", ids != null && ids.length() > 0 ? ids.optLong(0) : 0L);
        JSONObject department = mainId == 0L ? null : ContactServer.get().department(mainId);
        callback.onResult(department == null ? 1 : 0, department == null ? null : toDepartment(department));
    }

    /**
     * The signed-in user's other devices, each a serialized Common.OnlineInfo, as the directory
     * keeps them (the user's "devices": devId, devName, devType, online, onlineStat); no waiting
     * computer's code.
     */
    public void QueryMultiPCState(IQueryMultiPcStateCallback callback) {
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        JSONArray devices = self == null ? null : self.optJSONArray("devices");
        int count = devices == null ? 0 : devices.length();
        byte[][] data = new byte[count][];
        for (int i = 0; i < count; i++) {
            Common.OnlineInfo info = new Common.OnlineInfo();
            Profile.fill(info, devices.optJSONObject(i));
            data[i] = com.google.protobuf.nano.MessageNano.toByteArray(info);
        }
        callback.onResult(self == null ? 1 : 0, data, count, null);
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

    /**
     * The departments named by key (a corp and a party id in it); keys of another corp than the
     * directory's find nothing.
     */
    public void getDepartmentsByKeys(WwDepartment.DepartmentKey[] keys, IGetChildDepartmentsCallback callback) {
        long corpId = ContactServer.get().corp().optLong("corpId");
        List<JSONObject> found = new ArrayList<>();
        for (WwDepartment.DepartmentKey key : keys == null ? new WwDepartment.DepartmentKey[0] : keys) {
            JSONObject record = key == null || (key.corpId != 0L && key.corpId != corpId) ? null
                    : ContactServer.get().department(key.partyId);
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

    /** The signed-in user. */
    public User LoginUser() {
        JSONObject record = ContactServer.get().user(ContactServer.get().selfVid());
        return record == null ? null : toUsers(java.util.Collections.singletonList(record))[0];
    }

    /** Names are shown the Chinese way (name first) or, when off, the English name first. */
    public void SetChineseMode(boolean chinese) {
        User.setEngNameMode(!chinese);
    }

    /** The users whose WeChat union id is one of these. */
    public void GetUserByUnionids(String[] unionIds, IGetUserByIdCallback callback) {
        List<JSONObject> found = new ArrayList<>();
        for (String unionId : unionIds == null ? new String[0] : unionIds) {
            for (JSONObject record : ContactServer.get().searchUsers(unionId, "unionid")) {
                if (record.optString("unionid").equals(unionId) && !found.contains(record)) {
                    found.add(record);
                }
            }
        }
        User[] users = toUsers(found);
        callback.onResult(users.length == 0 ? 1 : 0, users);
    }

    /** Every department the user belongs to (a user may sit in more than one). */
    public void GetUserDualDepartments(User user, final IGetChildDepartmentsCallback callback) {
        GetUserDepartments(user, new IGetUserDepartmentsCallback() {
            @Override
            public void onResult(int errorCode, Department[] departments) {
                callback.onResult(errorCode, departments);
            }
        });
    }

    /** Fetches the users' holiday state again; the cached users are replaced by the fresh ones. */
    public void BatchFetchHolidayInfo(List<Long> userIds) {
        long[] ids = new long[userIds == null ? 0 : userIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = userIds.get(i);
        }
        for (User user : toUsers(ContactServer.get().users(ids))) {
            User.notifyPropertyChanged(user);
        }
    }

    /** Up to count users of the corp who are on a holiday card ("holidayId"). */
    public void getHotUserHolidayList(int count, long corpId, IGetUserByIdCallback callback) {
        List<JSONObject> onHoliday = new ArrayList<>();
        JSONArray users = EnterpriseServer.get().list("users");
        for (int i = 0; i < users.length() && onHoliday.size() < count; i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && user.optLong("holidayId") != 0L && user.optLong("corpId", corpId) == corpId) {
                onHoliday.add(user);
            }
        }
        callback.onResult(0, toUsers(onHoliday));
    }

    /** The likes of the holiday card ("holidayClicks": cardId, vid, clickTime), each a serialized HolidayClickInfo. */
    public void getHolidayClickInfoList(long cardId, IGetHolidayInfoListCallback callback) {
        List<Common.HolidayClickInfo> clicks = new ArrayList<>();
        JSONArray all = EnterpriseServer.get().list("holidayClicks");
        for (int i = 0; i < all.length(); i++) {
            JSONObject click = all.optJSONObject(i);
            if (click != null && click.optLong("cardId") == cardId) {
                Common.HolidayClickInfo info = new Common.HolidayClickInfo();
                info.clickTime = click.optLong("clickTime");
                clicks.add(info);
            }
        }
        holidayClicks = clicks;
        byte[][] infoList = new byte[clicks.size()][];
        for (int i = 0; i < infoList.length; i++) {
            infoList[i] = MessageNano.toByteArray(clicks.get(i));
        }
        callback.onResult(0, infoList);
    }

    /** The likes of the holiday card fetched last. */
    public List<Common.HolidayClickInfo> getCacheHolidayClickList() {
        return holidayClicks;
    }

    /** Sends the signed-in user's holiday state; the server keeps it in the user's record. 0 on success. */
    public void ModifyUserHolidayInfo(Common.HolidayInfo info, IModifyUserInfoCallback callback) {
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        if (self == null) {
            callback.onResult(1);
            return;
        }
        try {
            self.put("holidayStatusNew", info.holidayStatusNew);
        } catch (org.json.JSONException e) {
            callback.onResult(1);
            return;
        }
        toUsers(java.util.Collections.singletonList(self));
        callback.onResult(0);
    }

    /** Sets one field of the signed-in user's own record ("englishName", "email", ...) to the value; 0 on success. */
    public void ModifyUserInfo(String field, String value, IModifyUserInfoCallback callback) {
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        if (self == null) {
            callback.onResult(1);
            return;
        }
        try {
            self.put(field, value);
        } catch (org.json.JSONException e) {
            callback.onResult(1);
            return;
        }
        toUsers(java.util.Collections.singletonList(self));
        callback.onResult(0);
    }

    /** Sets which field the signed-in user shows outside the corp as name; 0 on success. */
    public void ModifyUserExternalShowNameField(int field, IModifyUserInfoCallback callback) {
        JSONObject self = ContactServer.get().user(ContactServer.get().selfVid());
        if (self == null) {
            callback.onResult(1);
            return;
        }
        try {
            self.put("externalShowNameField", field);
        } catch (org.json.JSONException e) {
            callback.onResult(1);
            return;
        }
        toUsers(java.util.Collections.singletonList(self));
        callback.onResult(0);
    }

    /** The names the corp may show outside: its full name and its short name. */
    public String[] GetCorpExternalNameList() {
        List<String> names = new ArrayList<>();
        for (String key : new String[] {"name", "shortName"}) {
            String name = ContactServer.get().corp().optString(key);
            if (!name.isEmpty() && !names.contains(name)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    /** Downloads the media kept on the server under the id (a kept file's address) to the path; error 1 when there is none. */
    public void DownloadMediaToFile(String mediaId, String path, ICommonResultCallback callback) {
        byte[] content = mediaId == null ? null : com.tencent.wework.standin.FileServer.download(mediaId);
        int result = 1;
        if (content != null) {
            try {
                java.io.File file = new java.io.File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                java.nio.file.Files.write(file.toPath(), content);
                result = 0;
            } catch (java.io.IOException e) {
                result = 1;
            }
        }
        callback.onResult(result);
    }

    /** The directory's users whose mailbox the address is. */
    public void SearchUserByMailAddress(String address, int scene, IGetUserByIdCallback callback) {
        List<User> users = new ArrayList<>();
        for (JSONObject record : ContactServer.get().searchUsers(address, "email")) {
            users.add(toUser(record));
        }
        callback.onResult(0, users.toArray(new User[0]));
    }

    /** The other addresses of the QQ mailbox of this number ("qqMailAliases" by number); none when it has none. */
    public String[] GetCachedQQMailAliases(long uin) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject all = server.data().optJSONObject("qqMailAliases");
            JSONArray aliases = all != null ? all.optJSONArray(String.valueOf(uin)) : null;
            String[] result = new String[aliases != null ? aliases.length() : 0];
            for (int i = 0; i < result.length; i++) {
                result[i] = aliases.optString(i);
            }
            return result;
        }
    }

    /** Asks the server the other addresses of the QQ mailbox of this number. */
    public void GetQQMailAliases(long uin, com.tencent.wework.foundation.callback.GetQQMailAliasesCallback callback) {
        callback.onResult(0, GetCachedQQMailAliases(uin));
    }

    /** Asks the server the type of the mailbox (as getCachedEmailType); the callback may be null. */
    public void GetEmailType(String address, com.tencent.wework.foundation.callback.GetEmailTypeCallback callback) {
        int type = getCachedEmailType(address);
        if (callback != null) {
            callback.onResult(0, type, null);
        }
    }

    /** 1 when the address is a mailbox of a user of the directory (a corp mailbox), else 0. */
    public int getCachedEmailType(String address) {
        return address != null && !address.isEmpty()
                && !ContactServer.get().searchUsers(address, "email").isEmpty() ? 1 : 0;
    }
}
