package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Department;

public interface IGetUserDepartmentsCallback {
    void onResult(int errorCode, Department[] departments);
}
