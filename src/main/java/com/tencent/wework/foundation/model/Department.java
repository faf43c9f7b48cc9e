package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwDepartment;

/** One department of the enterprise's organisation tree, as the server sends it. */
public class Department {

    private final long remoteId;
    private final long parentRemoteId;
    private final String name;
    private final int order;
    private final WwDepartment.Department info = new WwDepartment.Department();

    public Department(long remoteId, long parentRemoteId, String name, int order) {
        this.remoteId = remoteId;
        this.parentRemoteId = parentRemoteId;
        this.name = name == null ? "" : name;
        this.order = order;
        info.parentDepartmentRemoteId = parentRemoteId;
        info.remoteId = remoteId;
        info.name = this.name;
        info.extras = new WwDepartment.Department.Extras();
    }

    /** The department as the server describes it. */
    public WwDepartment.Department getInfo() {
        return info;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }
}
