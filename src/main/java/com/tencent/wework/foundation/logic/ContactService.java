package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.standin.ContactServer;

import org.json.JSONObject;

import java.util.List;

/**
 * The contact service of the current profile: searching the directory, and the user's contacts
 * (the users the directory marks as added, each of a contact type).
 */
public class ContactService {

    public static ContactService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetContactService();
    }

    private static DepartmentService departments() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService();
    }

    /**
     * Searches the directory: type 2 by e-mail, type 3 by mobile number, any other type by name
     * or English name. Error 1 when nothing matches.
     */
    public void SearchLocalContact(int contactType, String key, IGetUserByIdCallback callback) {
        List<JSONObject> found = contactType == 2 ? ContactServer.get().searchUsers(key, "email")
                : contactType == 3 ? ContactServer.get().searchUsers(key, "mobile")
                : ContactServer.get().searchUsers(key);
        User[] users = departments().toUsers(found);
        callback.onResult(users.length == 0 ? 1 : 0, users);
    }
}
