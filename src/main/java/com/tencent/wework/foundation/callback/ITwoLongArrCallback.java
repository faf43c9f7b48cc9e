package com.tencent.wework.foundation.callback;

/** Two lists of ids that a request returned: users and departments. */
public interface ITwoLongArrCallback {

    void onResult(long[] userIds, long[] departmentIds);
}
