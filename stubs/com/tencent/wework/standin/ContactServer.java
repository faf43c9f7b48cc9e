/*
 * Stand-in for the enterprise server's contact directory, which is not rebuilt here. It answers
 * the foundation layer's user and department requests from the "users" and "departments"
 * sections of the enterprise data (EnterpriseServer): a user by id, the users of a department,
 * users by name, a department by id, its child departments, its parent and its parent chain.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactServer {

    private static final ContactServer INSTANCE = new ContactServer();

    private ContactServer() {
    }

    public static ContactServer get() {
        return INSTANCE;
    }

    private static EnterpriseServer server() {
        return EnterpriseServer.get();
    }

    /** The signed-in user's id. */
    public long selfVid() {
        return server().data().optLong("selfVid");
    }

    /** The enterprise's corp object (corpId, name, shortName). */
    public JSONObject corp() {
        JSONObject corp = server().data().optJSONObject("corp");
        return corp != null ? corp : new JSONObject();
    }

    /** The user with this vid, or null. */
    public JSONObject user(long vid) {
        return server().find("users", "vid", vid);
    }

    /** The users found among the vids, in the order asked; unknown vids are left out. */
    public List<JSONObject> users(long[] vids) {
        List<JSONObject> result = new ArrayList<>();
        if (vids == null) {
            return result;
        }
        for (long vid : vids) {
            JSONObject user = user(vid);
            if (user != null) {
                result.add(user);
            }
        }
        return result;
    }

    /** The users that belong to the department directly. */
    public List<JSONObject> usersOfDepartment(long departmentId) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray users = server().list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            JSONArray ids = user == null ? null : user.optJSONArray("departmentIds");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                if (ids.optLong(j) == departmentId) {
                    result.add(user);
                    break;
                }
            }
        }
        return result;
    }

    /** The users whose fields (none given: name and English name) contain the key, case ignored. */
    public List<JSONObject> searchUsers(String key, String... fields) {
        if (fields.length == 0) {
            fields = new String[] {"name", "englishName"};
        }
        List<JSONObject> result = new ArrayList<>();
        if (key == null || key.isEmpty()) {
            return result;
        }
        String needle = key.toLowerCase(Locale.ROOT);
        JSONArray users = server().list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user == null) {
                continue;
            }
            for (String field : fields) {
                if (user.optString(field).toLowerCase(Locale.ROOT).contains(needle)) {
                    result.add(user);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The signed-in user's contacts: the users marked "contact", of the contact type given (any
     * type when negative).
     */
    public List<JSONObject> contacts(int contactType) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray users = server().list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && user.optBoolean("contact", false)
                    && (contactType < 0 || user.optInt("contactType") == contactType)) {
                result.add(user);
            }
        }
        return result;
    }

    /** What the signed-in user has invited, of a kind ("wechat" ids, "mobile" numbers): the "invitations" section. */
    public String[] invited(String kind) {
        JSONArray array = server().section("invitations").optJSONArray(kind);
        String[] result = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    /** Keeps value among what the signed-in user has invited of this kind (see invited). */
    public void invite(String kind, String value) {
        synchronized (server()) {
            JSONObject invitations = server().section("invitations");
            JSONArray array = invitations.optJSONArray(kind);
            try {
                if (array == null) {
                    array = new JSONArray();
                    invitations.put(kind, array);
                }
                array.put(value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The signed-in user's contact groups ({id, name}): the "contactGroups" section. */
    public List<JSONObject> contactGroups() {
        return EnterpriseServer.objects(server().list("contactGroups"));
    }

    /**
     * Changes a contact group: operation 1 creates one of the name, 2 renames group id, 3 deletes
     * it (its members leave it). The group as it stands now; null for an unknown group or
     * operation.
     */
    public JSONObject modifyContactGroup(int operation, long id, String name) {
        synchronized (server()) {
            try {
                if (operation == 1) {
                    JSONObject group = new JSONObject().put("id", server().nextId()).put("name", name);
                    server().list("contactGroups").put(group);
                    return group;
                }
                JSONObject group = server().find("contactGroups", "id", id);
                if (group == null) {
                    return null;
                }
                if (operation == 2) {
                    group.put("name", name);
                    return group;
                }
                if (operation == 3) {
                    JSONArray groups = server().list("contactGroups");
                    for (int i = groups.length() - 1; i >= 0; i--) {
                        if (groups.optJSONObject(i) == group) {
                            groups.remove(i);
                        }
                    }
                    for (JSONObject user : contactGroupUsers(id)) {
                        JSONArray kept = new JSONArray();
                        JSONArray ids = user.optJSONArray("contactGroupIds");
                        for (int j = 0; j < ids.length(); j++) {
                            if (ids.optLong(j) != id) {
                                kept.put(ids.optLong(j));
                            }
                        }
                        user.put("contactGroupIds", kept);
                    }
                    return group;
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }
    }

    /** Puts the user in exactly these contact groups; false for an unknown user. */
    public boolean setUserContactGroups(long vid, long[] groupIds) {
        JSONObject user = user(vid);
        if (user == null) {
            return false;
        }
        JSONArray ids = new JSONArray();
        for (long id : groupIds == null ? new long[0] : groupIds) {
            ids.put(id);
        }
        try {
            user.put("contactGroupIds", ids);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The users whose numeric field holds this value. */
    public List<JSONObject> usersWhere(String field, long value) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray users = server().list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && user.has(field) && user.optLong(field) == value) {
                result.add(user);
            }
        }
        return result;
    }

    /** The users in the signed-in user's contact group. */
    public List<JSONObject> contactGroupUsers(long groupId) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray users = server().list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            JSONArray groups = user == null ? null : user.optJSONArray("contactGroupIds");
            for (int j = 0; groups != null && j < groups.length(); j++) {
                if (groups.optLong(j) == groupId) {
                    result.add(user);
                    break;
                }
            }
        }
        return result;
    }

    /** The department with this id, or null. */
    public JSONObject department(long id) {
        return server().find("departments", "id", id);
    }

    /** The departments whose parent is this one, by their order; parent 0 gives the root. */
    public List<JSONObject> childDepartments(long parentId) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray departments = server().list("departments");
        for (int i = 0; i < departments.length(); i++) {
            JSONObject department = departments.optJSONObject(i);
            if (department != null && department.optLong("parentId") == parentId) {
                result.add(department);
            }
        }
        result.sort((a, b) -> Integer.compare(a.optInt("order"), b.optInt("order")));
        return result;
    }

    /** The parent of the department, or null for the root or an unknown id. */
    public JSONObject parentDepartment(long id) {
        JSONObject department = department(id);
        if (department == null) {
            return null;
        }
        return department(department.optLong("parentId"));
    }

    /** The department and its parents up to the root, the root first. */
    public List<JSONObject> parentChain(long id) {
        List<JSONObject> chain = new ArrayList<>();
        for (JSONObject department = department(id); department != null && !chain.contains(department);
                department = department(department.optLong("parentId"))) {
            chain.add(0, department);
        }
        return chain;
    }

    /**
     * A new contact code for these fields (key to value): kept in the "contactCodes" section with
     * the fields, so that the code stands for them.
     */
    public String generateCode(java.util.Map<String, String> fields) {
        EnterpriseServer server = server();
        synchronized (server) {
            String code = "c" + server.nextId();
            try {
                JSONObject record = new JSONObject(fields);
                record.put("code", code);
                server.list("contactCodes").put(record);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            return code;
        }
    }
}
