package com.tencent.wework.foundation.callback;

/** The departments above a department, by id and by name. */
public interface IGetParentDepartmentsChainStringCallback {

    void onResult(int errorCode, long[] parentIds, String[] parentNames);
}
