package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.User;

/**
 * Result of checking whether the current user may chat with the given users: the code, an error
 * text when some may not be reached (empty when all may), and the users that may be chatted with.
 */
public interface ICheckChatPermissionCallback {
    void onResult(int errorCode, String errorText, User[] users);
}
