package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwAllconfig;

/** The system configuration (versions, update information) that the server holds. */
public interface IGetSystemInfoCallback {

    void onResult(int errorCode, WwAllconfig.systemconfig outData);
}
