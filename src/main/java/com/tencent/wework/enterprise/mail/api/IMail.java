package com.tencent.wework.enterprise.mail.api;

import android.app.Activity;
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

    /** Opens a new mail with this subject and content, to the named addresses, with the named attachments (lists may be null); false when mail cannot be written. */
    boolean sendMail(android.app.Activity activity, String subject, String content, java.util.List<String> toNames,
                     java.util.List<String> toAddresses, java.util.List<String> attachNames, java.util.List<String> attachUrls);

    /** Opens the verification of the user's mailbox of the kind given (null: the usual one), for a result of the request code. */
    void startMailVerifyActivity(Context context, Integer verifyType, int requestCode);

    /** Opens the screen telling that the user's mailbox is not supported. */
    void startMailNotSupportActivity(Context context);

    /** Opens the screen that the state of the user's mailbox calls for (authError: its sign-in failed). */
    void checkMailSatusAndJump(Activity activity, boolean authError, int requestCode);

    /** Whether the user has a mailbox the app can use. */
    boolean isMailValid();

    /** Whether the user's corp mailbox (or the mailbox bound to the app) can be used now. */
    boolean isCorpMailAvailabel();

    /** Whether the user's mailbox is the enterprise's corp mailbox. */
    boolean isCorpMail();

    /** Whether the user's corp mailbox has been verified. */
    boolean isCorpMailVerified();

    /** Whether the password of the user's corp mailbox has changed since it was verified. */
    boolean isCorpMailPassChanged();

    /** Whether the user's corp mailbox has been cancelled. */
    boolean isCorpMailCanceled();
}
