package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

/**
 * The group of the user's enterprise: the enterprises of the same group (a head office and its
 * subsidiaries), each shown as a root department, as the server keeps them ("groups" of the corp).
 */
public class CorpGroupService {

    private static final CorpGroupService INSTANCE = new CorpGroupService();

    public static CorpGroupService getService() {
        return INSTANCE;
    }

    /** One root department for each enterprise of the group. */
    public Department[] GetCachedGroupRootList() {
        return LinkedCorps.roots("groups");
    }

    /** Whether the user belongs to an enterprise of the group. */
    public boolean IsExistInGroup(User user) {
        return user != null && LinkedCorps.contains("groups", user.getCorpId());
    }
}
