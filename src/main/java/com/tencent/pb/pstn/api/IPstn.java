package com.tencent.pb.pstn.api;

import android.app.Activity;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.WwMessage;

import unnamed.AccountCacheHelper;
import unnamed.ListDialog;

/**
 * The phone-call (PSTN) module: whether calls by phone are open to the corp, its general number,
 * the call log, the multi-party call screen, and the summary line of a call-record message.
 */
public interface IPstn {

    static IPstn get() {
        return MK.service(IPstn.class);
    }

    void initPstnEngine();

    boolean isPstnEnabled();

    /** True while a phone call is going on, so a VoIP call must wait. */
    boolean isPstnBusyOnly();

    boolean isCurrentCorpGeneralNumberEnabled();

    /** The general number of the corp. */
    String getGeneralNumber(long corpId);

    void startPstnCallLogList(Activity activity, boolean fromNotification, int requestCode);

    /** Brings the screen of a running multi-party phone call back to the front. */
    void bringMultiPstnActivityToFront(Activity activity);

    /** The conversation-list summary of a phone call-record message. */
    CharSequence getMessageSummary(WwMessage.Message message, long conversationItemId);

    /**
     * Calls the contact's number by phone (scene and source for the report); the listener hears the
     * way of calling chosen.
     */
    void call(Activity activity, AccountCacheHelper contact, UserSceneType scene, int flags, int from,
              boolean confirm, ListDialog.ListItemClickListener listener);
}
