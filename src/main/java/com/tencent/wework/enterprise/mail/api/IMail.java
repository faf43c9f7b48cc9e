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

    /** Opens the verification of the user's mailbox (the address, null for the user's own) of the kind given. */
    void startMailVerifyActivity(Context context, String mailAddress, int verifyType);
}
