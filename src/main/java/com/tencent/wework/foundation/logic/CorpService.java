package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

/**
 * The circle of the user's enterprise: the enterprises linked with it (suppliers, dealers, ...),
 * each shown as a root department, as the server keeps them ("circles" of the corp).
 */
public class CorpService {

    private static final CorpService INSTANCE = new CorpService();

    public static CorpService getService() {
        return INSTANCE;
    }

    /** One root department for each enterprise of the circle. */
    public Department[] GetCircleRootDepartmentList() {
        return LinkedCorps.roots("circles");
    }

    /** Whether the user belongs to an enterprise of the circle. */
    public boolean IsExistInCircle(User user) {
        return user != null && LinkedCorps.contains("circles", user.getCorpId());
    }
}
