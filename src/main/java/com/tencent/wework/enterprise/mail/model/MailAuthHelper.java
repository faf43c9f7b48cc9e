package com.tencent.wework.enterprise.mail.model;

import com.tencent.wework.login.api.IAccount;

/** The mailbox's sign-in state: the signed-in user, and so the mailbox's binding, read again. */
public final class MailAuthHelper {

    private MailAuthHelper() {
    }

    public static void refreshUserInfo() {
        IAccount.get().updateLoginUserInfo(null, false);
    }
}
