package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.Department;

public interface IGetParentDepartmentCallback {
    void onResult(int errorCode, Department department);
}
