package com.tencent.wework.foundation.callback;

/** The alias addresses of a personal mailbox. */
public interface GetQQMailAliasesCallback {

    void onResult(int errorCode, String[] aliases);
}
