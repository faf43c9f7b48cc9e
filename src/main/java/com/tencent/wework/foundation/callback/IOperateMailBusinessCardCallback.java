package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.Common;

public interface IOperateMailBusinessCardCallback {

    void onResult(int errorCode, Common.MailBusiCardOpResp resp);
}
