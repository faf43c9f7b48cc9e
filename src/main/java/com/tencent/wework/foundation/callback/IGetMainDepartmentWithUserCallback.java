package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Department;

/** The main department of a user, null when it is not known. */
public interface IGetMainDepartmentWithUserCallback {

    void onResult(int errorCode, Department department);
}
