package com.tencent.wework.foundation.logic;

/** The signed-in user's mail: its settings, mails and their attachments. */
public class MailService {

    public static MailService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetMailService();
    }
}
