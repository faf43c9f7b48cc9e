package com.tencent.wework.enterprise.mail.api;

import android.content.Context;

import com.tencent.wecomponent.MK;

/** The mail component: the user's mailbox and its state. */
public interface IMail {

    static IMail get() {
        return MK.service(IMail.class);
    }

    /** Reports the state of the user's mailbox to the statistics (the app comes to the foreground). */
    void reportStatus();

    /** The sender's name of a mail sender text ("Name <address>", or the address alone). */
    String parseSenderName(String sender);

    /** Opens the enterprise mail when the user's mailbox is set up, else where it is set up. */
    void checkMailSatusAndJump(android.app.Activity activity, boolean fromNotify, int requestCode);

    /** Opens a new mail with this subject and content, to the named addresses, with the named attachments (lists may be null); false when mail cannot be written. */
    boolean sendMail(android.app.Activity activity, String subject, String content, java.util.List<String> toNames,
                     java.util.List<String> toAddresses, java.util.List<String> attachNames, java.util.List<String> attachUrls);

    /** Opens the verification of the user's mailbox (the address, null for the user's own) of the kind given. */
    void startMailVerifyActivity(Context context, String mailAddress, int verifyType);
}
