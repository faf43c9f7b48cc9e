package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Department;

/** The departments above a department, from the nearest one up. */
public interface IGetParentDepartmentsChainCallback {

    void onResult(int errorCode, Department[] departments);
}
