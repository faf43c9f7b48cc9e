package com.tencent.pb.pstn.api;

import android.app.Activity;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwMessage;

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
}
