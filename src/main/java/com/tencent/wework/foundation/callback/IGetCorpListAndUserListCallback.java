package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

/**
 * Receives external users grouped by their corps: the serialized corp list (null when there is
 * none) and the users in corp order.
 */
public interface IGetCorpListAndUserListCallback {
    void onResult(int errorCode, byte[] corpList, User[] users);
}
