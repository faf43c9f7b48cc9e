package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

/** The result code of a lookup by scanned code: the user it names, or the serialized WeChat contact. */
public interface IGetUserOrWeixinCallback {

    void onResult(int errorCode, User user, byte[] weixinBytes);
}
